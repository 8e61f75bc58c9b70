/*
 * Text watcher for UpdateUserPasswordActivity that asks the activity to refresh its confirm button
 * after each edit; the before- and on-change hooks do nothing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {

    final UpdateUserPasswordActivity activity;

    CodeTextWatcher(UpdateUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after the change is applied to the text, so the activity sees the new value when it
        // checks.
        activity.updateConfirmButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
