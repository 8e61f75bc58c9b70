package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import b.c.a.a.a.f_2;

class EditResourcesBoxItemClickListener implements f_2.a_2 {
    final EditResourcesBoxListActivity activity;

    EditResourcesBoxItemClickListener(EditResourcesBoxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2 adapter, View view, int position) {
        activity.onItemClick(view, position);
    }
}
