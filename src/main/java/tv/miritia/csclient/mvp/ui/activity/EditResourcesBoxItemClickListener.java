/*
 * Adapter item-click callback that hands the clicked item view and its adapter position straight
 * to the activity's toggleItemSelection; the adapter argument is not used.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class EditResourcesBoxItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EditResourcesBoxListActivity activity;

    EditResourcesBoxItemClickListener(EditResourcesBoxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.toggleItemSelection(view, position);
    }
}
