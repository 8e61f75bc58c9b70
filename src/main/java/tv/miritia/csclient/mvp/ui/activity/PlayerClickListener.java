/*
 * Calls hideSongTip on the held PlayerActivity whenever a view carrying this listener is clicked.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
  final PlayerActivity playerActivity;

  PlayerClickListener(PlayerActivity activity) {
    playerActivity = activity;
  }

  @Override
  public void onClick(View v) {
    playerActivity.hideSongTip();
  }
}
