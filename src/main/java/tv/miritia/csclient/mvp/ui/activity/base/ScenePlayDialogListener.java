/*
 * Applies the user's answer to the mobile-data dialog. Continuing sets the skip-check flag, so
 * broadcasts stop pausing until Wi-Fi clears it, and resumes playback if it is stopped. Declining
 * clears the flag and pauses playback if it is still playing.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import android.view.View;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class ScenePlayDialogListener implements BaseDialogFragment.ButtonClickListener {

    final NetworkChangeReceiver receiver;

    ScenePlayDialogListener(NetworkChangeReceiver networkChangeReceiver) {
        this.receiver = networkChangeReceiver;
    }

    @Override
    public void onPositiveClick(View view) {
        PlaybackManager.getInstance().setSkipNetworkCheck(true);
        // Checking the play state first means the toggle only ever moves playback toward the
        // chosen state.
        if (!PlaybackManager.getInstance().isMediaPlaying())
            PlaybackManager.getInstance().togglePlayPause();
    }

    @Override
    public void onNegativeClick(View view) {
        PlaybackManager.getInstance().setSkipNetworkCheck(false);
        if (PlaybackManager.getInstance().isMediaPlaying())
            PlaybackManager.getInstance().togglePlayPause();
    }
}
