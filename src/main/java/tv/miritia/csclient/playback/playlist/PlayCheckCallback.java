/*
 * Runs as a repeating check on PlaylistController's handler via message 10. It resolves the
 * current entity's content type and reposts itself five seconds later for types 1003 and 1002. For
 * 1002 it also recomputes the schedule offset and notifies the listener if the offset moved.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.os.Message;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;

class PlayCheckCallback implements Handler.Callback {
    final PlaylistController owner;

    PlayCheckCallback(PlaylistController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PlaylistController ctrl = owner;
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();

        int contentType = 0;
        if (entity != null) {
            contentType = entity.getContentType();
            // program-list entries carry their real type in the program data
            if (contentType == 1005) {
                ProgramManager pm = ProgramManager.getInstance();
                contentType = pm.getContentType(entity.getIdRef());
                // When ProgramManager yields 0, the entity's spt content type is used instead.
                if (contentType == 0)
                    contentType = entity.getSptContentType();
            }
        }

        // For 1003 the loop only keeps ticking; nothing is refreshed.
        if (contentType == 1003) {
            ctrl.handler.sendEmptyMessageDelayed(10, 5000L);
            return true;
        }

        if (contentType == 1002) {
            // Comparing before and after refreshSchedule detects a move; e.g. an offset of 3
            // becoming 4 fires onProgramChanged once for that tick.
            int prevOffset = ctrl.timeOffset;
            ctrl.refreshSchedule(entity);
            if (prevOffset != ctrl.timeOffset && ctrl.listener != null) {
                ctrl.listener.onProgramChanged();
            }
            ctrl.handler.sendEmptyMessageDelayed(10, 5000L);
        }
        // Any other type, or no current entity, returns without reposting, so the loop ends until
        // restartTimer posts message 10 again.
        return true;
    }
}
