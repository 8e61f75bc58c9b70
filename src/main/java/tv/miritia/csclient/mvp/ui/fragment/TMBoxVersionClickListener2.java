/*
 * Links one bound view of the version screen to the fragment's onViewClicked, after Butter Knife's
 * debounce.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TMBoxVersionClickListener2 extends DebouncingOnClickListener {
  final TMBoxVersionFragment_ViewBinding binding;

  final TMBoxVersionFragment fragment;

  TMBoxVersionClickListener2(TMBoxVersionFragment_ViewBinding binding,
      TMBoxVersionFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Only accepted clicks arrive here, and the clicked view is passed unchanged.
    fragment.onViewClicked(view);
  }
}
