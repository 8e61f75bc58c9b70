/*
 * Handles the timer messages posted by ScenePlayManager's handler. A begin-play tick moves the
 * player to the next playlist item while media is playing and schedules the next tick, and a
 * play-end message hands control to the owner's onPlayEnded.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

class PlayTickCallback implements Handler.Callback {

    /**
     * Read for its finished flag and called back to reschedule ticks or end playback.
     */
    final ScenePlayManager owner;

    PlayTickCallback(ScenePlayManager manager) {
        owner = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_WHAT_BEGIN_PLAY:
                if (owner.finished) {
                    return true;
                }
                int index = PlaybackManager.getInstance().getPlayerIndex();
                index += 1;
                List<PlayListInfo> playList = PlaybackManager.getInstance().getPlayerPlayList();
                // With 3 items and index 2, the next index is 3, so ticking stops here and nothing
                // is rescheduled.
                if (playList == null || index >= playList.size()) {
                    return true;
                }
                // While paused the index stays put, but the next tick is still scheduled.
                if (PlaybackManager.getInstance().isMediaPlaying()) {
                    PlaybackManager.getInstance().setPlayerIndex(index);
                }
                owner.schedulePlayNext();
                break;
            case MESSAGE_WHAT_PLAY_END:
                owner.onPlayEnded();
                break;
        }

        return true;
    }

    /**
     * Must equal the codes that ScenePlayManager posts.
     */
    private static final int MESSAGE_WHAT_BEGIN_PLAY = 1;
    private static final int MESSAGE_WHAT_PLAY_END = 3;
}
