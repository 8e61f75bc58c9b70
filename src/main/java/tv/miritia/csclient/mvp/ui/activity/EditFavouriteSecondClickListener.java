/*
 * Routes a debounced click on its view to EditFavouriteListActivity.onViewClicked, where the view
 * id selects the action. The binding reference is held alongside the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditFavouriteSecondClickListener extends DebouncingOnClickListener {
  final EditFavouriteListActivity_ViewBinding binding;
  final EditFavouriteListActivity activity;

  EditFavouriteSecondClickListener(EditFavouriteListActivity_ViewBinding binding,
      EditFavouriteListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
