/*
 * Binds the eight views of the scene screen into SceneFragment. It attaches a separate
 * SceneClickListener, built from this binding and the target, to the back button, the top-right
 * button and the manager text. unbind nulls every field, detaches the three listeners and clears
 * target, so a second call throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  /**
   * These three views are stored only so unbind can detach the listeners set on them.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  private View tvManagerView;

  /**
   * Each required lookup throws if its id is missing, so every field is non-null once the
   * constructor returns.
   */
  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    // Views with listeners are fetched untyped first, so the same object can be saved for unbind,
    // then cast into the typed field.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new SceneClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new SceneClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    tvManagerView = view;
    view.setOnClickListener(new SceneClickListener(this, target));
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    // The rlTab field is bound to id fl_tab and cast to LinearLayout, so the layout must use that
    // type there.
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'rlTab'", LinearLayout.class);
    target.hsvTab = Utils.findRequiredViewAsType(source, R.id.hsv_tab, "field 'hsvTab'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvManager = null;
    target.recyclerView = null;
    target.llTab = null;
    target.rlTab = null;
    target.hsvTab = null;

    // Detaching each listener drops the view's reference to the listener that was built with the
    // target.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
  }
}
