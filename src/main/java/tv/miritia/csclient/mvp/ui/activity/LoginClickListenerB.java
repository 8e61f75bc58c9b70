/*
 * Routes a click on a bound LoginActivity view to its onViewClicked. ButterKnife's
 * DebouncingOnClickListener base drops repeat clicks that arrive before the main thread re-enables
 * clicking.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListenerB extends DebouncingOnClickListener {
   final  LoginActivity_ViewBinding binding ;

final LoginActivity activity;

   LoginClickListenerB(LoginActivity_ViewBinding binding, LoginActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       activity.onViewClicked(view);
   }
}
