/*
 * When its dialog is dismissed, this listener saves the login credentials, reports result -1 (the
 * value of Activity.RESULT_OK) to the caller, and then finishes LoginActivity, in that order.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.DialogInterface;

import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class LoginDismissListener implements BaseDialogFragment.DismissListener{
   final  LoginActivity activity;

   LoginDismissListener(LoginActivity activity) {
      this.activity=activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
       activity.saveCredentials();
           activity.setResult(-1);
           activity.finish();
   }
}
