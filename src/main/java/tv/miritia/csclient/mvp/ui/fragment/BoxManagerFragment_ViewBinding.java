/*
 * Wires the fragment's views and clicks: the constructor looks up each required view in the
 * inflated layout, fills the fragment's @BindView fields, and routes six clickable views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * removing the listeners, and may run only once per binding.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BoxManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private BoxManagerFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  private View rlBoxSoftRestartView;

  private View rlBoxSoftShutdownView;

  private View wifiButtonView;

  private View versionButtonView;

  public BoxManagerFragment_ViewBinding(final BoxManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in the error message.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    // Butterknife's debouncing listener drops extra clicks that come before the first one is
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one step, with no listener to remove
    // later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTmBoxTfCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_tm_box_tf_card_status, "field 'tvTmBoxTfCardStatus'", TextView.class);
    target.tvTmBoxNumberConnected = Utils.findRequiredViewAsType(source, R.id.tv_tm_box_number_connected, "field 'tvTmBoxNumberConnected'", TextView.class);
    target.tvTmBoxId = Utils.findRequiredViewAsType(source, R.id.tv_tm_box_id, "field 'tvTmBoxId'", TextView.class);
    target.tvTmBoxSatelliteSignal = Utils.findRequiredViewAsType(source, R.id.tv_tm_box_satellite_signal, "field 'tvTmBoxSatelliteSignal'", TextView.class);
    target.tvTmBoxBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_tm_box_battery_status, "field 'tvTmBoxBatteryStatus'", TextView.class);
    target.rlBoxBatteryStatus = Utils.findRequiredViewAsType(source, R.id.rl_box_battery_status, "field 'rlBoxBatteryStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_box_soft_restart, "field 'rlBoxSoftRestart' and method 'onViewClicked'");
    target.rlBoxSoftRestart = Utils.castView(view, R.id.rl_box_soft_restart, "field 'rlBoxSoftRestart'", RelativeLayout.class);
    rlBoxSoftRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_box_soft_shutdown, "field 'rlBoxSoftShutdown' and method 'onViewClicked'");
    target.rlBoxSoftShutdown = Utils.castView(view, R.id.rl_box_soft_shutdown, "field 'rlBoxSoftShutdown'", RelativeLayout.class);
    rlBoxSoftShutdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // bfp_button and version_button have no field on the fragment; only their click listener is
    // bound, and the views are kept in wifiButtonView and versionButtonView.
    view = Utils.findRequiredView(source, R.id.bfp_button, "method 'onViewClicked'");
    wifiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_button, "method 'onViewClicked'");
    versionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BoxManagerFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    // The fragment's view fields are nulled, so the fragment no longer holds on to the old view
    // tree.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTmBoxTfCardStatus = null;
    target.tvTmBoxNumberConnected = null;
    target.tvTmBoxId = null;
    target.tvTmBoxSatelliteSignal = null;
    target.tvTmBoxBatteryStatus = null;
    target.rlBoxBatteryStatus = null;
    target.rlBoxSoftRestart = null;
    target.rlBoxSoftShutdown = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener; the saved view references are then dropped.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    rlBoxSoftRestartView.setOnClickListener(null);
    rlBoxSoftRestartView = null;
    rlBoxSoftShutdownView.setOnClickListener(null);
    rlBoxSoftShutdownView = null;
    wifiButtonView.setOnClickListener(null);
    wifiButtonView = null;
    versionButtonView.setOnClickListener(null);
    versionButtonView = null;
  }
}
