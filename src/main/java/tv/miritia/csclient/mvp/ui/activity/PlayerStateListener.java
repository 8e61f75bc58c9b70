/*
 * Closes PlayerActivity's channel list both when the playlist panel's close button is pressed and
 * when an item is picked from it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.playback.playlist.PlayListPanel;
import com.chad.library.adapter.base.BaseQuickAdapter;

class PlayerStateListener implements PlayListPanel.PlayListPanelListener {
    final PlayerActivity activity;

    PlayerStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClicked() {
        activity.hideChannelList();
    }

    @Override
    public void onItemSelected(BaseQuickAdapter item, int index) {
        activity.hideChannelList();
    }
}
