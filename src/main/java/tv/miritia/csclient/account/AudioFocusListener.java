/*
 * Reacts to audio focus changes by pausing, resuming or ducking the owning PlaybackManager's
 * player. A transient loss that pauses playback sets owner.isActive, and a later gain resumes only
 * when that flag is set and nothing is playing. A permanent loss pauses and clears both isActive
 * and hasAudioFocus.
 */
package tv.miritia.csclient.account;

import android.media.AudioManager;

import tv.miritia.csclient.utils.AppLogger;

/**
 * 音频焦点变化监听
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlaybackManager owner;

    AudioFocusListener(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                AppLogger.errorTagged("AudioManager", "AUDIOFOCUS_GAIN");
                // A playState of 0 skips both the resume and the volume restore.
                if (owner.playState == 0) {
                    return;
                }
                // isActive is cleared before toggling, so a second gain does not toggle again.
                if (!owner.isMediaPlaying() && owner.isActive) {
                    owner.isActive = false;
                    owner.togglePlayPause();
                }
                owner.videoPlayView.setVolume(1.0f, 1.0f);
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS: {
                AppLogger.errorTagged("AudioManager", "AUDIOFOCUS_LOSS");
                if (owner.isMediaPlaying()) {
                    owner.togglePlayPause();
                    owner.isActive = false;
                    owner.hasAudioFocus = false;
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                AppLogger.errorTagged("AudioManager", "AUDIOFOCUS_LOSS_TRANSIENT");
                if (owner.playState == 0) {
                    return;
                }
                if (owner.isMediaPlaying()) {
                    owner.isActive = true;
                    owner.togglePlayPause();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                AppLogger.errorTagged("AudioManager", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                // Ducking lowers both channels to a tenth. Only a gain that reaches the setVolume
                // call above brings them back to full volume.
                owner.videoPlayView.setVolume(0.1f, 0.1f);
                break;
            }
        }
    }
}
