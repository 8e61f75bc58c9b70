/*
 * Attaches the keypad screen's views in the Butter Knife view-binding style. The constructor finds
 * each required view in `source`, assigns it to the activity's field, and attaches click listeners
 * to the two top buttons; unbind reverses this. If a required view is missing, Utils throws, using
 * the description string to name the field.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BoxUpdatePwdActivity_ViewBinding implements Unbinder {
  private BoxUpdatePwdActivity target;

  /**
   * Kept so unbind can detach the listeners from these two buttons.
   */
  private View topLeftClickView;
  private View topRightClickView;

  public BoxUpdatePwdActivity_ViewBinding(BoxUpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    // The description names both the field and the click method, so a lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    topLeftClickView = view;
    view.setOnClickListener(new BoxUpdatePwdTopLeftClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    topRightClickView = view;
    view.setOnClickListener(new BoxUpdatePwdTopRightClickListener(this, target));
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvPassword1 = Utils.findRequiredViewAsType(source, R.id.tv_password1, "field 'tvPassword1'", TextView.class);
    target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'tvPassword2'", TextView.class);
    target.tvPassword3 = Utils.findRequiredViewAsType(source, R.id.tv_password3, "field 'tvPassword3'", TextView.class);
    target.tvPassword4 = Utils.findRequiredViewAsType(source, R.id.tv_password4, "field 'tvPassword4'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxUpdatePwdActivity target = this.target;
    // A second call to unbind throws, because `target` was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.gridView = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvError = null;
    target.tvInfo = null;
    target.tvCustomerService = null;
    target.tvPassword1 = null;
    target.tvPassword2 = null;
    target.tvPassword3 = null;
    target.tvPassword4 = null;

    // Removing the listeners stops them from keeping the activity reachable after unbinding.
    topLeftClickView.setOnClickListener(null);
    topLeftClickView = null;
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
  }
}
