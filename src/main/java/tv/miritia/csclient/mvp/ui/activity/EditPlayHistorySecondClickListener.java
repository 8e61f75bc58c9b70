/*
 * Hands every click that survives ButterKnife's debouncing to
 * EditPlayHistoryListActivity.onViewClicked, giving it the clicked view so one handler can serve
 * several bound views.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditPlayHistorySecondClickListener extends DebouncingOnClickListener {
  final EditPlayHistoryListActivity_ViewBinding binding;

  final EditPlayHistoryListActivity activity;

  EditPlayHistorySecondClickListener(EditPlayHistoryListActivity_ViewBinding binding, EditPlayHistoryListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
