/*
 * Dialog button listener for playing a URL. Confirming sets skipNetworkCheck and plays url through
 * the owner. Declining clears the flag, pauses any running playback with togglePlayPause and sets
 * owner.currentEntity back to fallbackEntity.
 */
package tv.miritia.csclient.account;

import android.view.View;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class PlayUrlListener implements BaseDialogFragment.ButtonClickListener {

    final PlaybackManager owner;
    final String url;

    PlayUrlListener(PlaybackManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onPositiveClick(View v) {
        owner.skipNetworkCheck = true;
        owner.playMedia(url);
    }

    @Override
    public void onNegativeClick(View v) {
        owner.skipNetworkCheck = false;
        if (owner.isMediaPlaying()) {
            owner.togglePlayPause();
        }
        owner.currentEntity = owner.fallbackEntity;
    }

}
