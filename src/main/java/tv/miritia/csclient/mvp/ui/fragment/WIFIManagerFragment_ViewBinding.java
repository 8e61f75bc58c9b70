/*
 * Connects WIFIManagerFragment to its layout. The three header views go into fragment fields. The
 * two header buttons and the four WiFi rows get click listeners, and their views are kept here.
 * unbind reverses all of this once, clearing the fragment fields and removing every listener it
 * attached.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class WIFIManagerFragment_ViewBinding implements Unbinder {
  /**
   * This doubles as the bound flag: unbind nulls it and refuses to run when it is already null.
   */
  private WIFIManagerFragment target;

  private View btnTopLeftView;

  private View btnTopRightView;

  private View rlWifiSsidView;

  private View rlWifiPwdView;

  private View rlWifiResetView;

  private View rlWifiRestartView;

  public WIFIManagerFragment_ViewBinding(final WIFIManagerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type in the layout makes construction throw, and the message
    // names the field or method.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new WifiManagerClickListener1(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new WifiManagerClickListener2(this, target));
    // The four row views have no fragment field, so only their listeners are installed and the
    // views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_wifi_ssid, "method 'onViewClicked'");
    rlWifiSsidView = view;
    view.setOnClickListener(new WifiManagerClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wifi_pwd, "method 'onViewClicked'");
    rlWifiPwdView = view;
    view.setOnClickListener(new WifiManagerClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wifi_reset, "method 'onViewClicked'");
    rlWifiResetView = view;
    view.setOnClickListener(new WifiManagerClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wifi_restart, "method 'onViewClicked'");
    rlWifiRestartView = view;
    view.setOnClickListener(new WifiManagerClickListener6(this, target));
  }

  @Override
  public void unbind() {
    WIFIManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated call fails fast at the check instead of reaching views
    // that were already released.
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;

    // Listeners are removed from all six clickable views, one for each listener set in the
    // constructor.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    rlWifiSsidView.setOnClickListener(null);
    rlWifiSsidView = null;
    rlWifiPwdView.setOnClickListener(null);
    rlWifiPwdView = null;
    rlWifiResetView.setOnClickListener(null);
    rlWifiResetView = null;
    rlWifiRestartView.setOnClickListener(null);
    rlWifiRestartView = null;
  }
}
