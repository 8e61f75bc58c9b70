package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.widget.media.VideoPlayView;

/**
 * After a seek completes in the video view, reads the new position, shows it formatted in the
 * current-time label when that label exists, then restarts the periodic progress updates.
 */
class PlayerSeekListener implements VideoPlayView.MediaPlayListener {
  final PlayerActivity activity;

  PlayerSeekListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void mediaSeekCompleteEvent() {
    long position = activity.videoPlayView.getCurrentPosition();
    if (activity.progressCurrentTime != null) {
      activity.progressCurrentTime.setText(activity.formatTime(position));
    }
    activity.startProgressUpdates();
  }
}
