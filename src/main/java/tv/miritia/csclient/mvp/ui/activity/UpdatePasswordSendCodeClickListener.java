/*
 * Forwards a click to UpdateUserPasswordActivity.onViewClicked with the clicked view. The
 * DebouncingOnClickListener base filters rapid repeat clicks before doClick runs.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdatePasswordSendCodeClickListener extends DebouncingOnClickListener {

    final UpdateUserPasswordActivity_ViewBinding binding;

    final UpdateUserPasswordActivity activity;

    UpdatePasswordSendCodeClickListener(UpdateUserPasswordActivity_ViewBinding binding, UpdateUserPasswordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }

}
