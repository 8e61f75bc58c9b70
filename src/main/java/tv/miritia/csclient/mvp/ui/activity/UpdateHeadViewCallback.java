/*
 * Popup callback for UpdateHeadViewActivity. When the popup view is bound, it attaches listeners
 * to the take-photo, choose-photo and cancel buttons. When the popup closes, it hides the
 * activity's grayLayout with GONE.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.R;
import tv.miritia.csclient.utils.CommonPopupWindow;

class UpdateHeadViewCallback implements CommonPopupWindow.PopupCallback{
   final UpdateHeadViewActivity activity;

   UpdateHeadViewCallback(UpdateHeadViewActivity activity) {
      this.activity=activity;
   }

   @Override
   public void onBindView(CommonPopupWindow.PopupController dialog) {
           dialog.findView(R.id.popup_head_take_photo)
                   .setOnClickListener(new UpdateHeadFirstClickListener(this,dialog));

           dialog.findView(R.id.popup_head_choose_photo)
                   .setOnClickListener(new UpdateHeadSecondClickListener(this,dialog));

           dialog.findView(R.id.popup_head_cancel)
                   .setOnClickListener(new UpdateHeadThirdClickListener(this,dialog));
   }

    @Override
    public void onDismiss() {
           activity.grayLayout.setVisibility(View.GONE);
    }
}
