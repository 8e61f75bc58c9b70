/*
 * Listens to the playlist view and sets the video player's channel panel to gone, both when its
 * close control is clicked and when an item is picked.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.playback.playlist.PlaylistView;

class VideoChannelPanelHider implements PlaylistView.PlaylistViewListener {

    final VideoPlayerActivity activity;

    VideoChannelPanelHider(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClicked() {
        activity.rlChannel.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(BaseQuickAdapter item, int pos) {
        activity.rlChannel.setVisibility(View.GONE);
    }

}
