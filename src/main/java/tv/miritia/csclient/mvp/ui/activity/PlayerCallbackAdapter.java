/*
 * Maps playback events to the player's rhythm animation: the animation stops when playback starts
 * and restarts when playback stops.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.playlist.ContentControl;

class PlayerCallbackAdapter implements ContentControl {
  final PlayerActivity activity;

  PlayerCallbackAdapter(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onPlayStarted() {
    activity.stopRhythmAnimation();
  }

  @Override
  public void onPlayStopped() {
    activity.startRhythmAnimation();
  }
}
