/*
 * Routes a click on a bound LoginRegisterActivity view to that activity's onViewClicked. The
 * ButterKnife debouncing base class drops repeat clicks that arrive before the main thread
 * re-enables clicking.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginRegisterClickListenerB extends DebouncingOnClickListener {
   final  LoginRegisterActivity_ViewBinding binding ;

final LoginRegisterActivity activity;

   LoginRegisterClickListenerB(LoginRegisterActivity_ViewBinding binding, LoginRegisterActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       activity.onViewClicked(view);
   }
}
