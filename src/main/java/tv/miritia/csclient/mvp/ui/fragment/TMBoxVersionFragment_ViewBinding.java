/*
 * Binds TMBoxVersionFragment's header and its two version text views from the layout. It attaches
 * click listeners to the top-left and top-right buttons, and unbind undoes both steps.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class TMBoxVersionFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is detected.
   */
  private TMBoxVersionFragment target;

  private View btnTopLeftView;

  private View btnTopRightView;

  public TMBoxVersionFragment_ViewBinding(final TMBoxVersionFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what the thrown error reports if the id is missing from source or
    // the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new TMBoxVersionClickListener1(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new TMBoxVersionClickListener2(this, target));
    // These two text views only display data, so they get fields but no listener.
    target.tvRomVersion = Utils.findRequiredViewAsType(source, R.id.tv_rom_version, "field 'tvRomVersion'", TextView.class);
    target.tvBoxVersion = Utils.findRequiredViewAsType(source, R.id.tv_box_version, "field 'tvBoxVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    TMBoxVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second call throw at the check above.
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvRomVersion = null;
    target.tvBoxVersion = null;

    // Each listener is cleared before its stored view reference is dropped, because after that the
    // view can no longer be reached.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
  }
}
