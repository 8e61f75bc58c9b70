/*
 * Text watcher for LoginActivity that asks the activity to refresh its confirm button after each
 * edit to the phone field; the other two hooks are empty.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs once the edit is applied, so the refresh reads the updated text.
        activity.updateConfirmButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
