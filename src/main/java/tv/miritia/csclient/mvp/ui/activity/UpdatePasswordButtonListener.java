/*
 * Handles both buttons of the password dialog. Confirming asks for login when no mobile number is
 * bound and otherwise closes the screen; cancelling resets the form.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;

class UpdatePasswordButtonListener implements BaseDialogFragment.ButtonClickListener {

    final UpdateUserPasswordActivity activity;

    UpdatePasswordButtonListener(UpdateUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(View view) {
        if (!AccountManager.getInstance().isMobileBound()) {
            activity.requestLogin();
        }
        else {
            activity.finish();
        }
    }

    @Override
    public void onNegativeClick(View view) {
        // Any running countdown is stopped before the send code button is reset, and only when a
        // timer exists.
        if (activity.sendCodeTimer != null) {
            activity.sendCodeTimer.cancel();
        }
        activity.resetSendCodeButton(activity.tvChangePswSendCode);
        activity.etChangePswNewPsw.setText("");
        activity.etChangePswCode.setText("");
        activity.etChangePswPhone.setText("");
    }

}
