/*
 * Relays PlaylistView events to PlayerActivity. Closing the playlist and selecting an item both
 * end in hideChannelList, so the channel list is dismissed either way, and this listener takes no
 * other action.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.playback.playlist.PlaylistView;
import com.chad.library.adapter.base.BaseQuickAdapter;

class PlayerItemChangeListener implements PlaylistView.PlaylistViewListener {
    final PlayerActivity activity;

    PlayerItemChangeListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    // tv.miritia.csclient.playback.playlist.PlaylistView.PlaylistViewListener
    public void onCloseClicked() {
        this.activity.hideChannelList();
    }

    @Override
    // tv.miritia.csclient.playback.playlist.PlaylistView.PlaylistViewListener
    public void onItemSelected(BaseQuickAdapter adapter, int programIndex) {
        this.activity.hideChannelList();
    }
}
