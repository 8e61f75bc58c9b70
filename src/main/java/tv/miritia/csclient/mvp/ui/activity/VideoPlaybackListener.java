/*
 * Handles the two buttons of a MainActivity dialog about playback. The positive button sets
 * PlaybackManager to skip its network check and starts playback. The negative button clears that
 * flag and pauses anything playing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class VideoPlaybackListener implements BaseDialogFragment.ButtonClickListener{
   final  MainActivity activity;

final BaseEntity entity;

   VideoPlaybackListener(MainActivity activity, BaseEntity entity) {
      this.activity=activity;
      this.entity=entity;
   }

   @Override
   public void onPositiveClick(View view) {
      PlaybackManager.getInstance().setSkipNetworkCheck(true);
      // Content type 2 opens VideoPlayerActivity and calls resumeOrPlay only if nothing is already
      // playing. Every other type goes to the activity's openPlayer.
      if (entity.getSptContentType() == 2) {
         activity.startActivity(new Intent(activity, VideoPlayerActivity.class));
         if (!(PlaybackManager.getInstance().isMediaPlaying())) {
            PlaybackManager.getInstance().resumeOrPlay();
         }
         return;
      }
      activity.openPlayer();
   }

   @Override
   public void onNegativeClick(View view) {
      PlaybackManager.getInstance().setSkipNetworkCheck(false);
      // togglePlayPause is reached only while media is playing, so here it acts as a pause.
      if (PlaybackManager.getInstance().isMediaPlaying()) {
         PlaybackManager.getInstance().togglePlayPause();
      }
   }
}
