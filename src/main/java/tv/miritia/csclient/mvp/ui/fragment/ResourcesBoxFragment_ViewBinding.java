/*
 * Wires ResourcesBoxFragment to its inflated layout. The constructor assigns five fragment fields
 * and gives the two header buttons a TopLeftClickListener and a TopRightClickListener, both
 * holding this binding and the fragment. unbind nulls the fields, detaches both listeners and
 * throws if called twice.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.CustomViewPager;

public class ResourcesBoxFragment_ViewBinding implements Unbinder {
  private ResourcesBoxFragment target;

  /**
   * Kept only so unbind can reach the two buttons and remove their listeners.
   */
  private View viewTopLeft;

  private View viewTopRight;

  public ResourcesBoxFragment_ViewBinding(final ResourcesBoxFragment target, View source) {
    this.target = target;

    View view;
    // Utils throws IllegalStateException, naming the quoted field, when an id is missing or has an
    // unexpected view type.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewTopLeft = view;
    view.setOnClickListener(new TopLeftClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    viewTopRight = view;
    view.setOnClickListener(new TopRightClickListener(this, target));
    // llTitleTab and viewPager are plain fields with no click handling.
    target.llTitleTab = Utils.findRequiredViewAsType(source, R.id.ll_title_tab, "field 'llTitleTab'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    ResourcesBoxFragment target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.llTitleTab = null;
    target.viewPager = null;

    // Removing the listeners drops the views' references to the fragment through the listener
    // objects.
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
  }
}
