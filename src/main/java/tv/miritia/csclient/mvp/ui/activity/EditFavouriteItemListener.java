/*
 * Passes BaseQuickAdapter item clicks on to EditFavouriteListActivity.onItemClicked with the
 * clicked view and its position; the adapter argument is not used.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class EditFavouriteItemListener implements BaseQuickAdapter.OnItemClickListener {
  final EditFavouriteListActivity activity;

  EditFavouriteItemListener(EditFavouriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemClicked(view, position);
  }

}
