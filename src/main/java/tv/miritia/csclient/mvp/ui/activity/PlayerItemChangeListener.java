package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.playback.playlist.PlaylistView;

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
    public void onItemSelected(b.c.a.a.a.f_2 adapter, int programIndex) {
        this.activity.hideChannelList();
    }
}
