/*
 * Handles messages for MainActivity. A message with what 101 logs a retry line tagged with the
 * activity's logTag and calls loginOrFallback. Code 100 and any other code take no action here,
 * and every message is then passed on to Handler's own handleMessage.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.os.Handler;
import android.os.Message;
import com.orhanobut.logger.Logger;

class MainHandler extends Handler {
   final  MainActivity activity;

   MainHandler(MainActivity activity) {
      this.activity=activity;
   }
   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 100:
            break;

         case 101:
            Logger.d(activity.logTag + "handleMessage: RETRY_LOGIN_REGISTER", new Object[0]);
            activity.loginOrFallback();
         default:
            break;
      }
      super.handleMessage(msg);
   }
}
