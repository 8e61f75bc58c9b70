/*
 * Attaches debouncing click listeners to the login and register buttons of LoginRegisterActivity,
 * both calling its onViewClicked, and removes them in unbind. No activity fields are filled.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  private View view2131296313;

  private View view2131296315;

  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from source. The views are kept only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here. target is cleared before the listeners, so any repeat call is
    // caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
