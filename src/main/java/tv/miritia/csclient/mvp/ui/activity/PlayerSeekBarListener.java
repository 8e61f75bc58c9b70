/*
 * Lets the user drag the player's seek bar. Dragging pauses progress updates and shows the dragged
 * time, and releasing the bar seeks the video to its position.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerActivity activity;

  PlayerSeekBarListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress changes outside a drag are ignored, which leaves the time label to the regular
    // updates.
    if (activity.isSeeking) {
      long duration = seekBar.getProgress();
      if (activity.progressCurrentTime != null) {
        activity.progressCurrentTime.setText(activity.formatTime(duration));
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.isSeeking = true;
    activity.stopProgressUpdates();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (activity.videoPlayView.getMediaController() == null) {
      return;
    }

    try {
      activity.isSeeking = false;
      long duration = seekBar.getProgress();
      // The bar's progress is passed to seekTo as an int, and any exception is printed.
      activity.videoPlayView.seekTo((int) duration);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
