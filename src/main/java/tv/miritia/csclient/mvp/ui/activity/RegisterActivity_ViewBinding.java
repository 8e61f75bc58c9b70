/*
 * Finds each required view of the register screen inside a source view and stores it in the
 * matching RegisterActivity field. It also attaches click listeners to five of those views. The
 * constructor does all of this at once. unbind reverses it: it nulls the activity's fields,
 * detaches the five listeners and clears target. A second unbind therefore throws.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private RegisterActivity target;

  /**
   * These five fields keep the views that received a listener, only so that unbind can reach them
   * again and detach it.
   */
  private View topLeftView;
  private View sendCodeView;
  private View readDetailView;
  private View confirmView;
  private View loginNowView;

  /**
   * Each lookup throws if the id is missing from source, so every bound field is non-null once
   * construction finishes; the quoted string names the field and method in that error.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Views that get a listener are fetched untyped first, so the same View object can be saved
    // for unbind, and then cast into the typed field.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    topLeftView = view;
    view.setOnClickListener(new RegisterClickListenerA(this, target));
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRegisterNewPsw = Utils.findRequiredViewAsType(source, R.id.et_register_new_psw, "field 'etRegisterNewPsw'", EditText.class);
    target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_send_code, "field 'tvRegisterSendCode' and method 'onViewClicked'");
    target.tvRegisterSendCode = Utils.castView(view, R.id.tv_register_send_code, "field 'tvRegisterSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new RegisterClickListenerB(this, target));
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.cbRegisterReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_register_read_protocol, "field 'cbRegisterReadProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_read_detail, "field 'tvReadDetail' and method 'onViewClicked'");
    target.tvReadDetail = Utils.castView(view, R.id.tv_read_detail, "field 'tvReadDetail'", TextView.class);
    readDetailView = view;
    view.setOnClickListener(new RegisterClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.tv_login_now, "field 'tvLoginNow' and method 'onViewClicked'");
    target.tvLoginNow = Utils.castView(view, R.id.tv_login_now, "field 'tvLoginNow'", TextView.class);
    loginNowView = view;
    // The login-now view is wired with PasswordBindingClickListener, built from this binding and
    // the target like the other four listeners.
    view.setOnClickListener(new PasswordBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_register_confirm, "field 'btnRegisterConfirm' and method 'onViewClicked'");
    target.btnRegisterConfirm = Utils.castView(view, R.id.btn_register_confirm, "field 'btnRegisterConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new RegisterClickListenerD(this, target));
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is reset, so the activity's fields can still be nulled
    // below.
    RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before any other work makes every later call fail the null check above.
    this.target = null;

    target.btnTopLeft = null;
    target.btnTopRight = null;
    target.tvTitle = null;
    target.etRegisterNewPsw = null;
    target.cbSeePsw = null;
    target.tvRegisterSendCode = null;
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.cbRegisterReadProtocol = null;
    target.tvReadDetail = null;
    target.tvLoginNow = null;
    target.btnRegisterConfirm = null;

    // Each listener was built with the target, so detaching it stops the view from keeping that
    // listener after unbind.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    readDetailView.setOnClickListener(null);
    readDetailView = null;
    loginNowView.setOnClickListener(null);
    loginNowView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
