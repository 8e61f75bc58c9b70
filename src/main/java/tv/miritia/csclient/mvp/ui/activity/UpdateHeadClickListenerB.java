/*
 * Routes a click on a bound UpdateHeadViewActivity view to that activity's onClick. The
 * ButterKnife debouncing base class drops repeat clicks that arrive before the main thread
 * re-enables clicking.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateHeadClickListenerB extends DebouncingOnClickListener {
   final  UpdateHeadViewActivity_ViewBinding binding ;

final UpdateHeadViewActivity activity;

   UpdateHeadClickListenerB(UpdateHeadViewActivity_ViewBinding binding, UpdateHeadViewActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       activity.onClick(view);
   }
}
