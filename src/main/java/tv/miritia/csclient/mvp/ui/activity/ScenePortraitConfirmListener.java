/*
 * Handles the play confirmation dialog for one scene. Confirming skips the network check, plays
 * that scene with no list and closes the activity; declining only clears the skip flag.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

/**
 * 确认弹框, 点击播放按钮事件
 */
class ScenePortraitConfirmListener implements BaseDialogFragment.ButtonClickListener {

    final CustomScenePortraitActivity activity;

    final SceneEntity entity;

    ScenePortraitConfirmListener(CustomScenePortraitActivity activity, SceneEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onPositiveClick(View v) {
        PlaybackManager.getInstance().setSkipNetworkCheck(true);
        PlaybackManager.getInstance().playWithList(entity, null, null, false);
        // The activity is finished only after the play request has been issued.
        activity.finish();
    }

    @Override
    public void onNegativeClick(View v) {
        PlaybackManager.getInstance().setSkipNetworkCheck(false);
    }

}
