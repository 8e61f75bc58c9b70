/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each view by id and
 * stores the typed ones in the fragment's fields. It also puts a click listener on the top-left
 * button, the five setting rows and the logout button. This object keeps the clickable views in
 * its own fields, so unbind can later remove exactly those listeners. Construction needs the
 * layout to exist already, and unbind is meant to run once.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private SettingFragment target;

  /**
   * Each of these private View fields holds a clicked view only so that unbind can remove its
   * listener later.
   */
  private View btnTopLeftView;

  private View llSwitchModeView;

  private View llCheckUpdateView;

  private View llNetworkStatusView;

  private View llBoxPasswordView;

  private View llAboutView;

  private View btnLogoutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and its message names the
    // description string, so a layout missing any bound id stops construction.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new SettingClickListener1(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    // The setting rows are clickable but have no fragment field, so only the listener is attached
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_switch_mode, "method 'onViewClicked'");
    llSwitchModeView = view;
    view.setOnClickListener(new SettingClickListener2(this, target));
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    llCheckUpdateView = view;
    view.setOnClickListener(new SettingClickListener3(this, target));
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_network_status, "method 'onViewClicked'");
    llNetworkStatusView = view;
    view.setOnClickListener(new SettingClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.ll_box_password, "method 'onViewClicked'");
    llBoxPasswordView = view;
    view.setOnClickListener(new SettingClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new SettingClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new SettingClickListener7(this, target));
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind call throw
    // instead of touching the views again.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvMode = null;
    target.tvVersion = null;
    target.btnLogout = null;

    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    llSwitchModeView.setOnClickListener(null);
    llSwitchModeView = null;
    llCheckUpdateView.setOnClickListener(null);
    llCheckUpdateView = null;
    llNetworkStatusView.setOnClickListener(null);
    llNetworkStatusView = null;
    llBoxPasswordView.setOnClickListener(null);
    llBoxPasswordView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
