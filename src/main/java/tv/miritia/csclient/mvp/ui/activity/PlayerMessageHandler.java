/*
 * Runs PlayerActivity's timed UI work on the main thread, keyed by message code. It hides the
 * popup, runs a one-second progress refresh for audio-only playback that re-posts itself, and
 * shows a song-tip bubble again and again until a preference marks it seen.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.os.Handler;
import android.os.Message;

import tv.miritia.csclient.utils.PrefsUtil;

class PlayerMessageHandler extends Handler {
    final PlayerActivity activity;

    PlayerMessageHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 111: // hide controls
                activity.dismissPopup();
                break;
            case 103: // update progress
                // The refresh loop goes on only while every condition holds. Once any one fails,
                // this return also skips super.handleMessage and no new 103 is posted, so the loop
                // stops until something posts 103 again.
                if (activity.videoPlayView == null
                        || tv.miritia.csclient.mvp.ui.activity.base.BaseActivity.playerManager == null
                        || !PlayerActivity.isAudioOnly
                        || tv.miritia.csclient.mvp.ui.activity.base.BaseActivity.playerManager.getPlayState() != 3
                        || !tv.miritia.csclient.account.PlaybackManager.getInstance().isMediaPlaying()) {
                    return;
                }
                activity.updateProgress();
                tv.miritia.csclient.utils.AppLogger.debugTagged(activity.logTag, "UPDATE_PROGRESS");
                activity.handler.sendEmptyMessageDelayed(103, 1000L);
                break;
            case 200: // show song tip
                boolean showed = PrefsUtil.get(activity.context, "song_tip", false);
                if (!showed) {
                    activity.animateBubble(true);
                    // While song_tip stays false, the tip re-posts itself every 120000 ms, which
                    // is two minutes.
                    activity.handler.sendEmptyMessageDelayed(200, 120000L);
                }
                break;
            case 201: // hide song tip
                activity.animateBubble(false);
                break;
        }
        super.handleMessage(message);
    }
}
