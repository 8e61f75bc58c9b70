package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import b.c.a.a.a.f_2;

class EditFavouriteItemListener implements f_2.a_2 {
  final EditFavouriteListActivity activity;

  EditFavouriteItemListener(EditFavouriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(f_2 adapter, View view, int position) {
    activity.onItemClicked(view, position);
  }

}
