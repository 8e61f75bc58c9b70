/*
 * Shows or masks the new password field when a toggle changes: checked shows plain text and
 * unchecked masks it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener3 implements CompoundButton.OnCheckedChangeListener {

    final UpdateUserPasswordActivity activity;

    PasswordVisibilityListener3(UpdateUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.etChangePswNewPsw.setTransformationMethod(
                checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor, so for non-empty text the cursor
        // is put back at the end; with 8 characters, the selection is set to 8.
        Editable text = activity.etChangePswNewPsw.getText();
        if (!TextUtils.isEmpty(text)) {
            Selection.setSelection(text, text.length());
        }
    }

}
