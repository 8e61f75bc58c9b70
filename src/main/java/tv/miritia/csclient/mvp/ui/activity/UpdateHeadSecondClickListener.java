/*
 * Handles the popup's choose-photo button. It calls checkStoragePermissionAndPick on the activity,
 * reached through the popup callback, and then dismisses the popup controller it was given.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.utils.CommonPopupWindow;

class UpdateHeadSecondClickListener implements View.OnClickListener {
   final  UpdateHeadViewCallback host ;
final CommonPopupWindow.PopupController dialog;

   UpdateHeadSecondClickListener(UpdateHeadViewCallback host, CommonPopupWindow.PopupController dialog) {
      this.host=host;
      this.dialog=dialog;
   }

   @Override
   public void onClick(View view) {
        this.host.activity.checkStoragePermissionAndPick();
            this.dialog.dismiss();
   }
}
