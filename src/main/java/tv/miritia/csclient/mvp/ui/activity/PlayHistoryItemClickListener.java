/*
 * Adapter item click handler for the play-history edit list. It passes each tapped view and
 * position to EditPlayHistoryListActivity.toggleItemSelection.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;

class PlayHistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EditPlayHistoryListActivity activity;

    PlayHistoryItemClickListener(EditPlayHistoryListActivity editPlayHistoryItemClickListener) {
        this.activity = editPlayHistoryItemClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity owns the selection state; this handler only relays the tap.
        this.activity.toggleItemSelection(view, position);
    }
}
