/*
 * Dismisses the TipDialogFragment it was built with each time it runs. It also keeps a reference
 * to the LoginActivity it was created for.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.ui.dialog.TipDialogFragment;

class LoginTaskRunnable implements Runnable{
   final  LoginActivity activity;

final TipDialogFragment presenter;

   LoginTaskRunnable(LoginActivity activity, TipDialogFragment presenter) {
      this.activity=activity;
      this.presenter=presenter;
   }

   @Override
   public void run() {
       this.presenter.dismiss();
   }
}
