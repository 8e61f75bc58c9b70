/*
 * Click handler for the top-right view of the box password change screen. It forwards the clicked
 * View to BoxUpdatePwdActivity.onViewClicked.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BoxUpdatePwdTopRightClickListener extends DebouncingOnClickListener {
   final  BoxUpdatePwdActivity_ViewBinding binding ;

final BoxUpdatePwdActivity activity;

   BoxUpdatePwdTopRightClickListener(BoxUpdatePwdActivity_ViewBinding binding, BoxUpdatePwdActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       // The base class filters quick repeat taps, so the activity is not asked to act twice in a
       // row.
       activity.onViewClicked(view);
   }
}
