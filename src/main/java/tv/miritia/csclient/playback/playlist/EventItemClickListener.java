/*
 * Forwards item clicks from a PlaylistView's adapter to the view's onItemClicked, but only if an
 * entity was playing when the listener was created.
 */
package tv.miritia.csclient.playback.playlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;

class EventItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PlaylistView owner;

    final BaseEntity entity;

    EventItemClickListener(PlaylistView owner, BaseEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entity is captured when bindAdapter builds the listener, so a null here ignores
        // clicks until the adapter is bound again.
        if (entity == null) {
            return;
        }
        owner.onItemClicked(adapter, view, position);
    }
}
