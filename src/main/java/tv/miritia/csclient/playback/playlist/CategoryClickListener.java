/*
 * Handles a tap on one category tab of a PlayListPanel: marks the tab selected, swaps in that
 * category's tag list if the position exists, then rebinds the panel's adapter.
 */
package tv.miritia.csclient.playback.playlist;

import android.view.View;

import tv.miritia.csclient.mvp.model.entity.CategoryInfo;

class CategoryClickListener implements View.OnClickListener {
    final PlayListPanel owner;
    final int position;

    CategoryClickListener(PlayListPanel owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(v);
        // A position past the end keeps the panel's previous programs rather than throwing.
        if (owner.categories.size() > position) {
            CategoryInfo scheduleList = owner.categories.get(position);
            owner.programs = scheduleList.getTagList();
        }
        // Edit mode is on for every tab except the first.
        owner.deleteMode = (position != 0);
        owner.adapter.setEditMode(owner.deleteMode);
        owner.adapter.setNewData(owner.programs);
        owner.adapter.notifyDataSetChanged();
    }
}
