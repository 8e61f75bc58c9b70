/*
 * Forwards item clicks from a PlayListPanel's adapter to the panel's onItemClick, ignoring them
 * when no entity was captured at construction.
 */
package tv.miritia.csclient.playback.playlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;

class ProgramItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PlayListPanel owner;
    final BaseEntity entity;

    ProgramItemClickListener(PlayListPanel owner, BaseEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null entity captured at construction means this listener never forwards any click.
        if (entity == null) {
            return;
        }
        owner.onItemClick(adapter, view, position);
    }
}
