/*
 * Handles both buttons of the play confirmation dialog; the entity's content type decides whether
 * the video player screen is opened.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

/**
 * 确认弹框, 点击播放按钮事件
 */
class MainPlayClickListener implements BaseDialogFragment.ButtonClickListener {

    final MainActivity activity;

    final BaseEntity entity;

    MainPlayClickListener(MainActivity activity, BaseEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onPositiveClick(View v) {
        // The skip flag is set before any play call, so it is already in effect for the calls
        // below.
        PlaybackManager.getInstance().setSkipNetworkCheck(true);
        if (PlaybackManager.getInstance().isMediaPlaying()) {
            PlaybackManager.getInstance().resumeOrPlay();
        }
        else {
            // Content type 2 opens the video player screen; other types start playback without
            // leaving this activity.
            if (entity.getSptContentType() == 2) {
                activity.startActivity(new Intent(activity, VideoPlayerActivity.class));
            }

            if (!PlaybackManager.getInstance().isMediaPlaying()) {
                PlaybackManager.getInstance().resumeOrPlay();
            }
        }
    }

    @Override
    public void onNegativeClick(View v) {
        // Declining clears the skip flag and, if media is playing, toggles play and pause on it.
        PlaybackManager.getInstance().setSkipNetworkCheck(false);
        if (PlaybackManager.getInstance().isMediaPlaying()) {
            PlaybackManager.getInstance().togglePlayPause();
        }
    }

}
