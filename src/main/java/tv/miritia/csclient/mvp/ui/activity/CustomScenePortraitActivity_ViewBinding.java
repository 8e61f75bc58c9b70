/*
 * Wires the views of a CustomScenePortraitActivity layout into the activity's fields and attaches
 * click listeners, then undoes all of it on unbind. The constructor looks up each view by id under
 * the given root, casts it to the field's widget type and stores it on the target. Nine of those
 * views also receive a listener object built from this binding and the target, and they are also
 * kept in private fields here. unbind must be called at most once, after the constructor; it
 * clears the target's fields and detaches those nine listeners so the views no longer reference
 * the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class CustomScenePortraitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null also marks the
   * binding as already unbound.
   */
  private CustomScenePortraitActivity target;

  /**
   * These are the views that hold a click listener. They are kept so unbind can detach each
   * listener even after the activity's own fields are nulled.
   */
  private View viewBtnTopLeft;

  private View viewBtnTopRight;

  private View viewFlTime1;

  private View viewFlTime2;

  private View viewFlTime3;

  private View viewFlTime4;

  private View viewBtnConfirm;

  private View viewLlConfirm;

  private View viewTvTip;

  /**
   * Must run on the UI thread with a source view that contains every listed id. Each required
   * lookup throws, naming the field, when an id is missing or the view has the wrong type, so a
   * layout change can break construction partway through.
   */
  @UiThread
  public CustomScenePortraitActivity_ViewBinding(final CustomScenePortraitActivity target,
      View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, so the same untyped view can
    // be kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewBtnTopLeft = view;
    // Each listener gets this binding and the target; which activity method it reaches is decided
    // inside the listener class.
    view.setOnClickListener(new CustomSceneTopLeftClickListener(this,target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    viewBtnTopRight = view;
    view.setOnClickListener(new CustomSceneTopRightClickListener(this,target));
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    // viewLine is kept as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time_1, "field 'flTime1' and method 'onViewClicked'");
    target.flTime1 = Utils.castView(view, R.id.fl_time_1, "field 'flTime1'", FrameLayout.class);
    viewFlTime1 = view;
    view.setOnClickListener(new CustomSceneTime1ClickListener(this,target));
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time_2, "field 'flTime2' and method 'onViewClicked'");
    target.flTime2 = Utils.castView(view, R.id.fl_time_2, "field 'flTime2'", FrameLayout.class);
    viewFlTime2 = view;
    view.setOnClickListener(new CustomSceneTime2ClickListener(this,target));
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time_3, "field 'flTime3' and method 'onViewClicked'");
    target.flTime3 = Utils.castView(view, R.id.fl_time_3, "field 'flTime3'", FrameLayout.class);
    viewFlTime3 = view;
    view.setOnClickListener(new CustomSceneTime3ClickListener(this,target));
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'tvTime4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time_4, "field 'flTime4' and method 'onViewClicked'");
    target.flTime4 = Utils.castView(view, R.id.fl_time_4, "field 'flTime4'", FrameLayout.class);
    viewFlTime4 = view;
    view.setOnClickListener(new CustomSceneTime4ClickListener(this,target));
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new CustomSceneConfirmButtonClickListener(this,target));
    // llConfirm is a separate clickable container from btnConfirm, and each has its own listener
    // class.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onViewClicked'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    viewLlConfirm = view;
    view.setOnClickListener(new CustomSceneConfirmLayoutClickListener(this,target));
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewTvTip = view;
    view.setOnClickListener(new CustomSceneTipClickListener(this,target));
    target.tvTipDesc = Utils.findRequiredViewAsType(source, R.id.tv_tip_desc, "field 'tvTipDesc'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears the target's fields first and then the listeners. The target is read into a local
   * before this.target is nulled, so a second call finds null and throws IllegalStateException
   * instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomScenePortraitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTopRight = null;
    target.viewLine = null;
    target.tvTime1 = null;
    target.flTime1 = null;
    target.tvTime2 = null;
    target.flTime2 = null;
    target.tvTime3 = null;
    target.flTime3 = null;
    target.tvTime4 = null;
    target.flTime4 = null;
    target.rvTagList = null;
    target.btnConfirm = null;
    target.llConfirm = null;
    target.llContent = null;
    target.ivTip = null;
    target.tvTip = null;
    target.tvTipDesc = null;
    target.llTips = null;
    target.recyclerView = null;

    // Setting the listener to null drops the listener's reference to the activity. Each stored
    // view is then nulled so this binding holds no views either.
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
    viewBtnTopRight.setOnClickListener(null);
    viewBtnTopRight = null;
    viewFlTime1.setOnClickListener(null);
    viewFlTime1 = null;
    viewFlTime2.setOnClickListener(null);
    viewFlTime2 = null;
    viewFlTime3.setOnClickListener(null);
    viewFlTime3 = null;
    viewFlTime4.setOnClickListener(null);
    viewFlTime4 = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlConfirm.setOnClickListener(null);
    viewLlConfirm = null;
    viewTvTip.setOnClickListener(null);
    viewTvTip = null;
  }
}
