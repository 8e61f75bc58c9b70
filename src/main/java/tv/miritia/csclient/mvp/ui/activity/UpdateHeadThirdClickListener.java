/*
 * Handles the popup's cancel button. A click only dismisses the popup controller and triggers no
 * other action on the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.utils.CommonPopupWindow;

class UpdateHeadThirdClickListener implements View.OnClickListener
{
    final UpdateHeadViewCallback host ;
    final CommonPopupWindow.PopupController dialog;



   UpdateHeadThirdClickListener(UpdateHeadViewCallback host, CommonPopupWindow.PopupController dialog)
   {
      this.host=host;
      this.dialog=dialog;
   }

   @Override
   public void onClick(View view) {
           this.dialog.dismiss();
   }
}
