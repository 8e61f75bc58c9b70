/*
 * Connects the Wi-Fi SSID fragment's view fields to views in its layout and later disconnects
 * them. The constructor looks up each id in source, casts it to the field's type, and puts click
 * listeners on the top-left button and the top-right text. unbind clears those fields and
 * listeners, and it may run only once.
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

public class WIFISSIDFragment_ViewBinding implements Unbinder {
  private WIFISSIDFragment target;

  /**
   * These are kept apart from the fragment's fields, so unbind can still remove their listeners
   * after those fields are nulled.
   */
  private View btnTopLeftView;
  private View tvTopRightView;

  public WIFISSIDFragment_ViewBinding(final WIFISSIDFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent from source or has the wrong type, so the layout
    // must contain every view bound here.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new WifiSsidClickListener1(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new WifiSsidClickListener2(this, target));
    target.etSSid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSSid'", EditText.class);
  }

  @Override
  public void unbind() {
    WIFISSIDFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTopRight = null;
    target.etSSid = null;

    // Clearing the listeners stops the views from holding listeners that were built with this
    // binding and the fragment.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
  }
}
