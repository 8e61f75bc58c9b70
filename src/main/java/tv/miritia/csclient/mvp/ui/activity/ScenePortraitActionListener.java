/*
 * Handles the scene confirmation dialog. Confirming tells the playback manager to skip its network
 * check and submits the scene; declining only clears that flag.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class ScenePortraitActionListener implements BaseDialogFragment.ButtonClickListener {

    final CustomScenePortraitActivity activity;

    ScenePortraitActionListener(CustomScenePortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(View v) {
        PlaybackManager.getInstance().setSkipNetworkCheck(true);
        activity.submitScene();
    }

    @Override
    public void onNegativeClick(View v) {
        PlaybackManager.getInstance().setSkipNetworkCheck(false);
    }
}
