/*
 * Click handler that closes the given language screen by calling finish on it, whatever view was
 * tapped.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

class LanguageFinishClickListener implements View.OnClickListener {
  final LanguageActivity activity;

  LanguageFinishClickListener(LanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    activity.finish();
  }
}
