package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the user-name screen, forwarded with its view to onViewClicked.
 */
class UpdateUserNameClickListener extends DebouncingOnClickListener {
   final  UpdateUserNameActivity_ViewBinding binding ;

final UpdateUserNameActivity activity;

   UpdateUserNameClickListener(UpdateUserNameActivity_ViewBinding binding, UpdateUserNameActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       activity.onViewClicked(view);
   }
}
