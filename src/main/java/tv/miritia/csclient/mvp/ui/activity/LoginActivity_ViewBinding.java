/*
 * Binds LoginActivity's views by id and routes four click targets to its onViewClicked, then
 * undoes all of it in unbind. For each clickable view, the constructor also keeps the view in a
 * private field and attaches a debouncing listener. unbind nulls the activity's fields and
 * detaches those listeners through the private copies, and it may run only once per binding.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these fields keeps a clicked view reachable after the activity's own field is nulled,
   * so unbind can still remove its listener.
   */
  private View view2131296319;

  private View view2131296314;

  private View view2131296771;

  private View view2131296743;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not an ImageButton. The description strings only feed those error messages.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etLoginPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'btnLoginConfirm' and method 'onViewClicked'");
    target.btnLoginConfirm = Utils.castView(view, R.id.btn_login_confirm, "field 'btnLoginConfirm'", Button.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_now, "field 'tvRegisterNow' and method 'onViewClicked'");
    target.tvRegisterNow = Utils.castView(view, R.id.tv_register_now, "field 'tvRegisterNow'", TextView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSeePsw = Utils.findRequiredViewAsType(source, R.id.cb_see_psw, "field 'cbSeePsw'", CheckBox.class);
    // The forgot-password view has no field in the activity. It is looked up only to attach the
    // click listener and is held solely in view2131296743.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here at once, instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.etLoginPhone = null;
    target.etLoginPsw = null;
    target.btnLoginConfirm = null;
    target.tvRegisterNow = null;
    target.cbSeePsw = null;

    // Listeners are removed through the stored views, because the forgot-password view has no
    // activity field to reach it through.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
  }
}
