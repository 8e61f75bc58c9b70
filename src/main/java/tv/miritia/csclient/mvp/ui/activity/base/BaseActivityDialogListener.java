/*
 * Answers the two buttons of a base dialog by driving BaseActivity's static playerManager and
 * playbackHelper and by setting its static sessionReady flag, so every listener instance shares
 * the same state.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class BaseActivityDialogListener implements BaseDialogFragment.ButtonClickListener {
    final BaseActivity activity;

    BaseActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(View v) {
        // Positive choice resumes or starts playback and marks the session not ready.
        BaseActivity.playerManager.resumeOrPlay();
        BaseActivity.sessionReady = false;
    }

    @Override
    public void onNegativeClick(View v) {
        // Negative choice finishes the scene, turns auto-play back on and marks the session ready.
        BaseActivity.playbackHelper.finishScene();
        BaseActivity.playbackHelper.setAutoPlay(true);
        BaseActivity.sessionReady = true;
    }
}
