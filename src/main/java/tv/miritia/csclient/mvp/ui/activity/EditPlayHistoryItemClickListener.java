package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

class EditPlayHistoryItemClickListener implements b.c.a.a.a.f_2.a_2 {
    final EditPlayHistoryListActivity activity;

    EditPlayHistoryItemClickListener(EditPlayHistoryListActivity editPlayHistoryItemClickListener) {
        this.activity = editPlayHistoryItemClickListener;
    }

    @Override
    public void a(b.c.a.a.a.f_2 adapter, View view, int position) {
        this.activity.toggleItemSelection(view, position);
    }
}
