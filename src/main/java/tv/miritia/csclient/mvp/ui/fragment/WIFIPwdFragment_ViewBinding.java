/*
 * Binds WIFIPwdFragment's root layout, header views and password field. Click listeners go only on
 * the top-left button and the save text, and unbind clears all six fields and both listeners.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import tv.miritia.csclient.R;

public class WIFIPwdFragment_ViewBinding implements Unbinder {
  private WIFIPwdFragment target;

  private View btnTopLeftView;
  /**
   * These two are the only views that hold listeners, so they are the only ones unbind must reach.
   */
  private View tvTopRightView;

  public WIFIPwdFragment_ViewBinding(final WIFIPwdFragment target, View source) {
    this.target = target;

    View view;
    // Any id missing from source, or a view of the wrong class, stops construction with an
    // exception.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new WifiPwdFragmentClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The image button gets a field but no listener, because the fragment hides it and uses the
    // text view as the save action.
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new WifiPwdFragmentClickListener2(this, target));
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    WIFIPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields turns a second unbind into an exception.
    this.target = null;

    target.llRoot = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTopRight = null;
    target.etPwd = null;

    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
  }
}
