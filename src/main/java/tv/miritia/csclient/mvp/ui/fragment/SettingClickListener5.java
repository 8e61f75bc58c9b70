/*
 * Passes debounced clicks from one bound settings view to the fragment's onViewClicked method.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingClickListener5 extends DebouncingOnClickListener {
  final SettingFragment_ViewBinding binding;

  final SettingFragment fragment;

  SettingClickListener5(SettingFragment_ViewBinding binding, SettingFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Each accepted click reaches the fragment once, with its view.
    fragment.onViewClicked(view);
  }
}
