package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.playback.playlist.PlayListPanel;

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
    public void onItemSelected(b.c.a.a.a.f_2 item, int index) {
        activity.hideChannelList();
    }
}
