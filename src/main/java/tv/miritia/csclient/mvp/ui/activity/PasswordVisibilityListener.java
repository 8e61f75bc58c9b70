/*
 * Check-box listener that shows the registration password as plain text while checked and masks it
 * otherwise, then keeps the caret at the end of the field.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    PasswordVisibilityListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.etRegisterNewPsw.setTransformationMethod(
                checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable pwd = activity.etRegisterNewPsw.getText();
        if (!TextUtils.isEmpty(pwd)) {
            // Swapping the transformation method can move the caret, so it is put back after the
            // last character; an empty field is skipped.
            Selection.setSelection(pwd, pwd.length());
        }
    }
}
