/*
 * Debounced click handler that hands each click on its bound view to the register screen's
 * onViewClicked, which then branches on the view id; the binding is kept alongside the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordBindingClickListener extends DebouncingOnClickListener {
  final RegisterActivity_ViewBinding binding;
  final RegisterActivity activity;

  PasswordBindingClickListener(RegisterActivity_ViewBinding binding,
                               RegisterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p1) {
    activity.onViewClicked(p1);
  }
}
