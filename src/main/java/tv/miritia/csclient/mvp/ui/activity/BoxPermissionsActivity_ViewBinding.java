/*
 * Connects a BoxPermissionsActivity to its inflated layout. The constructor looks up the grid, the
 * two top buttons, the error text and the four digit boxes, stores them in the activity's fields,
 * and attaches click listeners to the top buttons. The grid gets no listener here, because the
 * activity sets its item listener in initViews. unbind nulls every field and detaches both
 * listeners, and it may run only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BoxPermissionsActivity_ViewBinding implements Unbinder {
  private BoxPermissionsActivity target;

  /**
   * These keep the two clickable buttons so unbind can remove their listeners.
   */
  private View topLeftView;
  private View topRightView;

  public BoxPermissionsActivity_ViewBinding(BoxPermissionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call and fails if the id is
    // missing or the view is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btnTopLeft, "field 'btnTopLeft'", ImageButton.class);
    topLeftView = view;
    // The listener gets both this binding and the target activity.
    view.setOnClickListener(new BoxPermissionsTopLeftClickListener(this, target));
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTopRight, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btnTopRight, "field 'btnTopRight'", ImageButton.class);
    topRightView = view;
    view.setOnClickListener(new BoxPermissionsTopRightClickListener(this, target));
    // Each of these views is required: a layout without one of these ids fails here instead of
    // leaving a null field.
    target.tvError = Utils.castView(Utils.findRequiredView(source, R.id.tvError, "field 'tvError'"), R.id.tvError, "field 'tvError'", TextView.class);
    target.tvPassword1 = Utils.castView(Utils.findRequiredView(source, R.id.tvPassword1, "field 'tvPassword1'"), R.id.tvPassword1, "field 'tvPassword1'", TextView.class);
    target.tvPassword2 = Utils.castView(Utils.findRequiredView(source, R.id.tvPassword2, "field 'tvPassword2'"), R.id.tvPassword2, "field 'tvPassword2'", TextView.class);
    target.tvPassword3 = Utils.castView(Utils.findRequiredView(source, R.id.tvPassword3, "field 'tvPassword3'"), R.id.tvPassword3, "field 'tvPassword3'", TextView.class);
    target.tvPassword4 = Utils.castView(Utils.findRequiredView(source, R.id.tvPassword4, "field 'tvPassword4'"), R.id.tvPassword4, "field 'tvPassword4'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxPermissionsActivity target = this.target;
    // Binding is single-use: a second unbind throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference to the activity is dropped before the fields are cleared, so the binding no
    // longer holds the activity.
    this.target = null;

    target.gridView = null;
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvError = null;
    target.tvPassword1 = null;
    target.tvPassword2 = null;
    target.tvPassword3 = null;
    target.tvPassword4 = null;

    // Only the two top buttons had listeners attached, so only they are detached.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
  }
}
