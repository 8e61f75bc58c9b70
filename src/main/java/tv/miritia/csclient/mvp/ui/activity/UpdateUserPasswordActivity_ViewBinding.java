/*
 * Binds the password-update layout's views into the activity's fields and attaches click listeners
 * to the back, send-code and confirm views; unbind reverses all of it. Every listed id must be
 * present in source, because the required-view lookups fail when a view is missing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ClearEditText;

public class UpdateUserPasswordActivity_ViewBinding implements Unbinder {
    private UpdateUserPasswordActivity target;

    /**
     * These three views are kept only so that unbind can detach their click listeners.
     */
    private View topLeftView;
    private View sendCodeView;
    private View confirmView;

    public UpdateUserPasswordActivity_ViewBinding(UpdateUserPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Views with a click method are first found as plain Views, then cast, so the same
        // reference can both fill the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
        topLeftView = view;
        // Each clickable view gets its own listener class, and each is built with this binding and
        // the activity.
        topLeftView.setOnClickListener(new UpdatePasswordBackClickListener(this,target));
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
        target.etChangePswPhone = Utils.findRequiredViewAsType(source, R.id.et_change_psw_phone, "field 'etChangePswPhone'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_change_psw_send_code, "field 'tvChangePswSendCode' and method 'onViewClicked'");
        target.tvChangePswSendCode = Utils.castView(view, R.id.tv_change_psw_send_code, "field 'tvChangePswSendCode'", TextView.class);
        sendCodeView = view;
        sendCodeView.setOnClickListener(new UpdatePasswordSendCodeClickListener(this,target));
        target.etChangePswCode = Utils.findRequiredViewAsType(source, R.id.et_change_psw_code, "field 'etChangePswCode'", ClearEditText.class);
        target.etChangePswNewPsw = Utils.findRequiredViewAsType(source, R.id.et_change_psw_new_psw, "field 'etChangePswNewPsw'", ClearEditText.class);
        target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_change_psw_confirm, "field 'btnChangePswConfirm' and method 'onViewClicked'");
        target.btnChangePswConfirm = Utils.castView(view, R.id.btn_change_psw_confirm, "field 'btnChangePswConfirm'", Button.class);
        confirmView = view;
        confirmView.setOnClickListener(new UpdatePasswordConfirmClickListener(this,target));
    }

    @Override
    public void unbind() {
        UpdateUserPasswordActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.btnTopLeft = null;
        target.tvTitle = null;
        target.btnTopRight = null;
        target.etChangePswPhone = null;
        target.tvChangePswSendCode = null;
        target.etChangePswCode = null;
        target.etChangePswNewPsw = null;
        target.cbSeePsw = null;
        target.btnChangePswConfirm = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
