/*
 * Finishes the held DialogActivity whenever a view carrying this listener is clicked.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

class DialogFinishListener implements View.OnClickListener {
  final DialogActivity dialogActivity;

  DialogFinishListener(DialogActivity activity) {
    dialogActivity = activity;
  }

  @Override
  public void onClick(View v) {
    dialogActivity.finish();
  }
}
