/*
 * Handler that runs two jobs for PlaybackManager, chosen by message code. Code 10010 saves the
 * player's position into a PlayHistory record, updating a stored record or inserting a new one,
 * then has the owner schedule the next progress update. Code 10011 syncs the history list and
 * schedules the next heartbeat.
 */
package tv.miritia.csclient.account;

import android.os.Handler;
import android.os.Message;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

/**
 * 播放记录 Handler
 */
class HistoryHandler extends Handler {

    final PlaybackManager owner;

    HistoryHandler(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10010:
                int currentPosition = owner.videoPlayView.getCurrentPosition();
                int duration = owner.videoPlayView.getDuration();

                PlayHistory history = AccountManager.getInstance().buildPlayHistory(owner.currentEntity);
                // A null history returns before scheduleProgressUpdate, so the progress cycle is
                // not rescheduled.
                if (history == null) return;
                // This boolean decides below whether the record is updated or inserted.
                boolean historyExist = UserDataManager.getInstance(MiritiaApplication.context).fillExistingHistory(history);

                // 临界播放的视频，清空播放记录
                if (currentPosition >= duration - 5000L) currentPosition = 0;

                // Positions at or past duration minus 5000 ms were reset to 0 above. With duration
                // 120000, position 116000 is stored as 0 and position 114000 is stored as it is.
                if (duration >= 0) history.setPlayDuration(currentPosition);
                history.setIsUpdated(false);
                if (historyExist) {
                    UserDataManager.getInstance(MiritiaApplication.context).updateHistory(history);
                } else {
                    UserDataManager.getInstance(MiritiaApplication.context).insertHistory(history);
                }

                owner.scheduleProgressUpdate();
                break;
            case 10011:
                owner.syncHistoryList();
                owner.scheduleHeartbeat();
                break;
            default:
                break;
        }
    }

}
