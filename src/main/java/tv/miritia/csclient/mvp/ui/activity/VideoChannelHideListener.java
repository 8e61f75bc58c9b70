/*
 * Hides the video player's channel panel when the play list panel is closed or an item in it is
 * selected. The selected item and position are not read here.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.playback.playlist.PlayListPanel;

class VideoChannelHideListener implements PlayListPanel.PlayListPanelListener {

    final VideoPlayerActivity activity;

    VideoChannelHideListener(VideoPlayerActivity activity) {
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
