package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

class EditListItemClickListener implements b.c.a.a.a.f_2.a_2 {
    final EditListActivity activity;

    EditListItemClickListener(EditListActivity editListActivity) {
        this.activity = editListActivity;
    }

    @Override
    public void a(b.c.a.a.a.f_2 adapter, View view, int position) {
        activity.toggleItemSelection(view, position);
    }
}
