/*
 * Passes each debounced click on to SceneFragment.onViewClicked; the binding is stored with it but
 * not read in doClick.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SceneClickListener extends DebouncingOnClickListener {
  final SceneFragment_ViewBinding binding;

  final SceneFragment fragment;

  SceneClickListener(SceneFragment_ViewBinding binding, SceneFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
