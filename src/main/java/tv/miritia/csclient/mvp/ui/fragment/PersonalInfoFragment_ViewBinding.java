/*
 * Wires PersonalInfoFragment to its inflated layout. The constructor finds the header views and
 * the account text as required views. It gives the back button and three rows a listener each,
 * built with this binding and the fragment. unbind nulls the four fragment fields, detaches the
 * four listeners and clears its own view fields. A second unbind throws.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterward marks the binding as spent.
   */
  private PersonalInfoFragment target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners; only
   * viewTopLeft is also a fragment field.
   */
  private View viewTopLeft;

  private View viewChangeName;

  private View viewChangeHead;

  private View viewChangePassword;

  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once and then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", ImageButton.class);
    viewTopLeft = view;
    view.setOnClickListener(new PersonalInfoBackClickListener(this, target));
    // These three views are bound as fields only and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnTopRight = Utils.findRequiredViewAsType(source, R.id.btn_top_right, "field 'btnTopRight'", ImageButton.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // Here ll_change_header is stored as viewChangeName and ll_check_head_image as viewChangeHead.
    view = Utils.findRequiredView(source, R.id.ll_change_header, "method 'onViewClicked'");
    viewChangeName = view;
    view.setOnClickListener(new PersonalInfoNameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_check_head_image, "method 'onViewClicked'");
    viewChangeHead = view;
    view.setOnClickListener(new PersonalInfoHeadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_change_password, "method 'onViewClicked'");
    viewChangePassword = view;
    view.setOnClickListener(new PersonalInfoPasswordClickListener(this, target));
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // Throws if bindings were already cleared; target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from keeping views of a destroyed layout.
    target.btnTopLeft = null;
    target.tvTitle = null;
    target.btnTopRight = null;
    target.tvAccount = null;

    // Detaching each listener drops the view's reference to the fragment.
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewChangeHead.setOnClickListener(null);
    viewChangeHead = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
