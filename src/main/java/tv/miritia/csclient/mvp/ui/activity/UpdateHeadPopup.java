/*
 * CommonPopupWindow subclass that passes the layout id, size, anchor view, gravity, offsets and
 * callback straight to the base constructor. It also keeps a reference to UpdateHeadViewActivity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.view.View;

import tv.miritia.csclient.utils.CommonPopupWindow;

class UpdateHeadPopup extends CommonPopupWindow{
   final  UpdateHeadViewActivity activity;

   UpdateHeadPopup(UpdateHeadViewActivity activity,Context context, int layoutId, int width, int height, View anchor, int gravity, int offsetX, int offsetY, CommonPopupWindow.PopupCallback callback) {
      super(context,layoutId, width, height,anchor,gravity, offsetX, offsetY, callback);
      this.activity=activity;
   }
}
