/*
 * Binds NetworkStatusActivity's title bar and two status texts by id. It attaches a debouncing
 * listener to the top-left button that calls onViewClicked, and reverses both in unbind, which
 * throws if called a second time.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class NetworkStatusActivity_ViewBinding implements Unbinder {
  private NetworkStatusActivity target;

  /**
   * Keeps the top-left button so unbind can remove its listener after the activity's field has
   * been nulled.
   */
  private View view2131296319;

  public NetworkStatusActivity_ViewBinding(final NetworkStatusActivity target, View source) {
    this.target = target;

    View view;
    // This throws if btn_top_left is missing or is not an ImageButton. The same view then serves
    // as both the activity's field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.tvBcStatus = Utils.findRequiredViewAsType(source, R.id.tv_bc_status, "field 'tvBcStatus'", TextView.class);
    target.tvNetStatus = Utils.findRequiredViewAsType(source, R.id.tv_net_status, "field 'tvNetStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    NetworkStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvBcStatus = null;
    target.tvNetStatus = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
