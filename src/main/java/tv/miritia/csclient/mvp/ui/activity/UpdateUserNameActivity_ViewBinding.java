/*
 * Binds the five views of the nickname screen into UpdateUserNameActivity and attaches click
 * listeners to the back button and the top-right text. unbind nulls the fields, detaches the two
 * listeners and clears target, so calling it twice throws IllegalStateException.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ClearEditText;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNameActivity target;

  /**
   * Both views are kept only so unbind can remove their click listeners later.
   */
  private View topLeftView;
  private View topRightTextView;

  public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped so the same object can be stored for unbind and then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    topLeftView = view;
    view.setOnClickListener(new UpdateUserNameClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    topRightTextView = view;
    view.setOnClickListener(new UpdateUserNameClickListener2(this, target));
    // etUserName is bound as the project's ClearEditText type, not a plain EditText.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    UpdateUserNameActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvTopRight = null;
    target.etUserName = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightTextView.setOnClickListener(null);
    topRightTextView = null;
  }
}
