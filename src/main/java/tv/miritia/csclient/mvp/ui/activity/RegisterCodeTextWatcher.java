/*
 * Makes the register activity recompute its confirm button after every edit to the watched text;
 * the before-change and on-change callbacks do nothing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterCodeTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterCodeTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.refreshConfirmButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
