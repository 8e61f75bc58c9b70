package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that forwards each click to EditFavouriteListActivity.onViewClicked,
 * keeping the binding that created it alongside the activity.
 */
class FavouriteListClickListener extends DebouncingOnClickListener {
  final EditFavouriteListActivity_ViewBinding binding;
  final EditFavouriteListActivity activity;

  FavouriteListClickListener(EditFavouriteListActivity_ViewBinding source, EditFavouriteListActivity target) {
    binding = source;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
