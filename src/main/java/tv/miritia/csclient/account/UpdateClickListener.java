/*
 * Handles the buttons of the update dialog: the positive button opens the download URL in whatever
 * app handles ACTION_VIEW, and when finishApp is set either button then exits the whole app
 * through ActivityStack.
 */
package tv.miritia.csclient.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

final class UpdateClickListener implements BaseDialogFragment.ButtonClickListener {
  final String url;
  final boolean finishApp;

  UpdateClickListener(String url, boolean finishApp) {
    this.url = url;
    this.finishApp = finishApp;
  }

  @Override
  public void onPositiveClick(View v) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    Uri data = Uri.parse(url);
    intent.setData(data);
    // The activity is started from the application context rather than an activity, which requires
    // the new-task flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    MiritiaApplication.context.startActivity(intent);
    // Exiting happens only for a required update, after the viewer has been launched.
    if (finishApp) {
      ActivityStack.getInstance().exitApp();
    }
  }

  @Override
  public void onNegativeClick(View v) {
    // Declining a required update also closes the app, so it cannot be used without updating.
    if (finishApp) {
      ActivityStack.getInstance().exitApp();
    }
  }
}
