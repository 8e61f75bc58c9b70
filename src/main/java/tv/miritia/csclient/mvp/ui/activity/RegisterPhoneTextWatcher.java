/*
 * After each edit of the watched phone text, recolours the send-code label if the activity's
 * canSendCode flag is set, then asks the activity to refresh its confirm button.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import tv.miritia.csclient.R;

class RegisterPhoneTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.canSendCode) {
            // Eleven or more characters selects colorMobileNumber, while ten or fewer selects
            // color_login_unread; isEmpty also returns true for a null editable, so length is
            // never read on null.
            int color =
                    (!TextUtils.isEmpty(editable) && editable.length() >= 11) ? R.color.colorMobileNumber : R.color.color_login_unread;
            activity.tvRegisterSendCode.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), color));
        }
        activity.refreshConfirmButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
