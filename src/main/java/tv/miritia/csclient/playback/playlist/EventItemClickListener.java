package tv.miritia.csclient.playback.playlist;

import android.view.View;

import b.c.a.a.a.f_2;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;

class EventItemClickListener implements f_2.a_2 {
    final PlaylistView owner;

    final BaseEntity entity;

    EventItemClickListener(PlaylistView owner, BaseEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void a(f_2 adapter, View view, int position) {
        if (entity == null) {
            return;
        }
        owner.onItemClicked(adapter, view, position);
    }
}
