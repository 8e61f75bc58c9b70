/*
 * Connects an AboutAppActivity to its inflated layout. The constructor looks up each required view
 * in the source view, casts it into the activity's fields, and attaches click listeners to the two
 * top buttons and the app icon. unbind reverses this by clearing the fields and detaching the
 * listeners. The instance can be unbound only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  /**
   * The three clickable views are kept here because unbind must detach their listeners after the
   * target's fields are cleared.
   */
  private View topLeftView;
  private View topRightView;
  /**
   * Holds the ivAppIcon view, which has no field on the activity and is bound only for its click
   * listener.
   */
  private View versionView;

  public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description if the layout has no
    // view with the id.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btnTopLeft, "field 'btnTopLeft'", ImageButton.class);
    topLeftView = view;
    view.setOnClickListener(new AboutAppTopLeftClickListener(this, target));

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btnTopRight, "field 'btnTopRight' and method 'onViewClicked'");
    target.btnTopRight = Utils.castView(view, R.id.btnTopRight, "field 'btnTopRight'", ImageButton.class);
    topRightView = view;
    view.setOnClickListener(new AboutAppTopRightClickListener(this, target));

    target.tvAppName = Utils.castView(Utils.findRequiredView(source, R.id.tvAppName, "field 'tvAppName'"), R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvVer = Utils.castView(Utils.findRequiredView(source, R.id.tvVer, "field 'tvVer'"), R.id.tvVer, "field 'tvVer'", TextView.class);
    // Only the view is looked up here, because the activity declares no field for the icon.
    view = Utils.findRequiredView(source, R.id.ivAppIcon, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new AboutAppIconClickListener(this, target));
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvAppName = null;
    target.tvVer = null;

    // Detaching the listeners stops the view hierarchy from holding listener objects that refer to
    // this binding and the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
