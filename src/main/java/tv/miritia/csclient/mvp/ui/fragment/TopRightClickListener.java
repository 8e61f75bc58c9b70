/*
 * Debounced click listener for ResourcesBoxFragment's top-right button; each click is passed
 * unchanged to the fragment's onViewClicked.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopRightClickListener extends DebouncingOnClickListener {
  final ResourcesBoxFragment_ViewBinding binding;

  final ResourcesBoxFragment fragment;

  TopRightClickListener(ResourcesBoxFragment_ViewBinding binding, ResourcesBoxFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
