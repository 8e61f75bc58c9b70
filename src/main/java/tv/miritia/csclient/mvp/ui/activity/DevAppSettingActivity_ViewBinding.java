/*
 * Binds the title and app list views of DevAppSettingActivity and attaches a click listener to the
 * top-left button. That button is kept here so unbind can detach the listener; unbind may run only
 * once, and a second call throws IllegalStateException.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class DevAppSettingActivity_ViewBinding implements Unbinder {
  private DevAppSettingActivity target;

  private View viewBtnTopLeft;

  @UiThread
  public DevAppSettingActivity_ViewBinding(final DevAppSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
    // The top-left button is kept only here and not on the activity, since the activity binds it
    // to a method rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "method 'onClick'");
    viewBtnTopLeft = view;
    view.setOnClickListener(new DevAppSettingClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DevAppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvAppList = null;

    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
  }
}
