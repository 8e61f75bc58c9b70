/*
 * Opens MainActivity from the held WelcomeGuideActivity and then finishes the guide, so going back
 * does not return to it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

class WelcomeGuideStartListener implements View.OnClickListener {
  final WelcomeGuideActivity guideActivity;

  WelcomeGuideStartListener(WelcomeGuideActivity activity) {
    this.guideActivity = activity;
  }

  @Override
  public void onClick(View v) {
    guideActivity.startActivity(new Intent(guideActivity, MainActivity.class));
    guideActivity.finish();
  }
}
