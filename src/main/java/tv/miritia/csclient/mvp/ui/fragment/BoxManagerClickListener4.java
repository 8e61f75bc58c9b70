/*
 * Routes a debounced click from a box manager view to the fragment's onViewClicked method.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BoxManagerClickListener4 extends DebouncingOnClickListener {
  final BoxManagerFragment_ViewBinding binding;

  final BoxManagerFragment fragment;

  BoxManagerClickListener4(BoxManagerFragment_ViewBinding binding, BoxManagerFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks the debouncing superclass accepted. Repeats that arrive too quickly are
    // dropped before this call.
    fragment.onViewClicked(view);
  }
}
