/*
 * Routes a click on a bound RegisterActivity view to that activity's onViewClicked. The
 * ButterKnife debouncing base class drops repeat clicks that arrive before the main thread
 * re-enables clicking.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListenerC extends DebouncingOnClickListener {
   final  RegisterActivity_ViewBinding binding ;

final RegisterActivity activity;

   RegisterClickListenerC(RegisterActivity_ViewBinding binding, RegisterActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       activity.onViewClicked(view);
   }
}
