/*
 * Copies the checkbox's checked state into the register activity's protocolAccepted flag every
 * time it changes, so the activity always reads the latest value.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.widget.CompoundButton;

class RegisterActivityCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterActivityCheckedChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.protocolAccepted = checked;
    }
}
