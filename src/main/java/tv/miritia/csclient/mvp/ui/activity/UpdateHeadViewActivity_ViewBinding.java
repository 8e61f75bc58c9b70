/*
 * Binds the six views of the head-image screen into UpdateHeadViewActivity. It attaches click
 * listeners to the back button, the head image and the change button, each built from this binding
 * and the target. unbind nulls those fields, detaches the three listeners and clears target, so a
 * second unbind throws.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class UpdateHeadViewActivity_ViewBinding implements Unbinder {
  private UpdateHeadViewActivity target;

  /**
   * These three views are kept only so unbind can detach the listeners set on them.
   */
  private View topLeftView;
  private View headView;
  private View changeHeadView;

  public UpdateHeadViewActivity_ViewBinding(UpdateHeadViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onClick'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    topLeftView = view;
    view.setOnClickListener(new UpdateHeadClickListenerA(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new UpdateHeadClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.btn_change_head, "field 'btnChangeHead' and method 'onClick'");
    target.btnChangeHead = Utils.castView(view, R.id.btn_change_head, "field 'btnChangeHead'", Button.class);
    changeHeadView = view;
    view.setOnClickListener(new UpdateHeadClickListenerC(this, target));
    // grayLayout is bound as a plain View without a cast, matching its View-typed field.
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
  }

  @Override
  public void unbind() {
    UpdateHeadViewActivity target = this.target;
    // A null target means unbind already ran once on this binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.ivHead = null;
    target.btnChangeHead = null;
    target.grayLayout = null;

    // Removing each listener drops the view's hold on the listener that was built with the target.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    headView.setOnClickListener(null);
    headView = null;
    changeHeadView.setOnClickListener(null);
    changeHeadView = null;
  }
}
