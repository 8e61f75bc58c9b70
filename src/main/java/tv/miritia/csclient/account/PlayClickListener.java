/*
 * Dialog button listener for confirming playback. A positive click sets skipNetworkCheck, makes
 * entity current, clears the first-run flag and resumes with the stored autoPlay choice. It then
 * copies the player's play list into AccountManager and opens the special player for content type
 * 3, or VideoPlayerActivity otherwise, before reporting success. A negative click clears
 * skipNetworkCheck and reports failure.
 */
package tv.miritia.csclient.account;

import android.content.Intent;
import android.view.View;

import java.util.List;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.ui.activity.VideoPlayerActivity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.utils.ActivityUtils;

/**
 * 播放点击事件
 */
class PlayClickListener implements BaseDialogFragment.ButtonClickListener {

    final PlaybackManager owner;
    final PlaybackManager.ResultCallback listener;
    final BaseEntity entity;
    final boolean autoPlay;


    PlayClickListener(PlaybackManager owner, PlaybackManager.ResultCallback listener, BaseEntity entity, boolean autoPlay) {
        this.owner = owner;
        this.listener = listener;
        this.entity = entity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onPositiveClick(View v) {
        owner.skipNetworkCheck = true;
        owner.setCurrentEntity(entity);
        owner.setFirstRunApp(false);
        owner.resumeWithAutoPlay(autoPlay);

        boolean isLongVideo = entity.getSptContentType() == 3;
        // A null list leaves AccountManager's playlist as it was.
        List<PlayListInfo> list = PlaybackManager.getInstance().getPlayerPlayList();
        if (list != null) {
            AccountManager.getInstance().replacePlaylist(list);
        }
        if (isLongVideo){
            ActivityUtils.openSpecialPlayer();
        } else {
            Intent intent = new Intent(MiritiaApplication.context, VideoPlayerActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiritiaApplication.context.startActivity(intent);
        }

        // listener is optional. Null skips the callback on both buttons.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onNegativeClick(View v) {
        owner.skipNetworkCheck = false;
        if (listener != null) {
            listener.onFailure();
        }
    }

}
