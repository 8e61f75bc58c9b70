/*
 * Adapter item click handler that forwards each tap to EditListActivity.toggleItemSelection,
 * passing the tapped view and its position.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EditListActivity activity;

    ItemClickListener(EditListActivity editListActivity) {
        this.activity = editListActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is the adapter index, so the activity maps it to its own list.
        activity.toggleItemSelection(view, position);
    }
}
