/*
 * Passes debounced clicks from a Wi-Fi manager view to the fragment's shared onViewClicked
 * handler.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WifiManagerClickListener2 extends DebouncingOnClickListener {
  final WIFIManagerFragment_ViewBinding binding;

  final WIFIManagerFragment fragment;

  WifiManagerClickListener2(WIFIManagerFragment_ViewBinding binding, WIFIManagerFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Only clicks the debouncing superclass accepted reach this call, and the view is unchanged.
    fragment.onViewClicked(view);
  }
}
