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
        owner.selectCategory(v);
        if (owner.categories.size() > position) {
            CategoryInfo scheduleList = owner.categories.get(position);
            owner.programs = scheduleList.getTagList();
        }
        owner.deleteMode = (position != 0);
        owner.adapter.b(owner.deleteMode);
        owner.adapter.a(owner.programs);
        owner.adapter.d();
    }
}
