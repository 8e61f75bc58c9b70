/*
 * Binds HistoryFragment's views from an inflated layout and attaches click listeners to its three
 * buttons. The constructor fills the fragment's fields. unbind reverses this by nulling those
 * fields and removing the listeners, and it may run only once.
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

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, after which null marks the binding as spent.
   */
  private HistoryFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View btnTopLeftView;

  private View btnTopRightView;

  private View tvManagerView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the layout lacks the view, so a
    // missing id surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "field 'btnTopLeft' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton before it is assigned.
    target.btnTopLeft = Utils.castView(view, R.id.btnTopLeft, "field 'btnTopLeft'", ImageButton.class);
    btnTopLeftView = view;
    view.setOnClickListener(new HistoryFragmentClickListener(this, target));
    // Views without click handlers are found and typed in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTopRight, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btnTopRight, "field 'btnTopRight'", ImageButton.class);
    btnTopRightView = view;
    view.setOnClickListener(new HistoryFragmentTopRightClickListener(this, target));
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.hsvTab = Utils.findRequiredViewAsType(source, R.id.hsvTab, "field 'hsvTab'", HorizontalScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvManager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = Utils.castView(view, R.id.tvManager, "field 'tvManager'", TextView.class);
    tvManagerView = view;
    view.setOnClickListener(new HistoryFragmentManagerClickListener(this, target));
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.llTab = null;
    target.hsvTab = null;
    target.recyclerView = null;
    target.tvManager = null;
    target.rlTab = null;

    // Listeners are removed from the kept views before those references are dropped.
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    btnTopRightView.setOnClickListener(null);
    btnTopRightView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
  }
}
