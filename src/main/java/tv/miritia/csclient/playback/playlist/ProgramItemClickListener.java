package tv.miritia.csclient.playback.playlist;

import android.view.View;

import b.c.a.a.a.f_2;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;

class ProgramItemClickListener implements f_2.a_2 {
    final PlayListPanel owner;
    final BaseEntity entity;

    ProgramItemClickListener(PlayListPanel owner, BaseEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void a(f_2 adapter, View view, int position) {
        if (entity == null) {
            return;
        }
        owner.onItemClick(adapter, view, position);
    }
}
