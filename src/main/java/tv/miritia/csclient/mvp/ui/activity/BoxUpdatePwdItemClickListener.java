/*
 * Forwards taps on an AdapterView list to BoxUpdatePwdActivity by passing only the tapped row's
 * position to its onKeyPressed. The clicked view and the row id are ignored.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class BoxUpdatePwdItemClickListener implements AdapterView.OnItemClickListener{
   final  BoxUpdatePwdActivity activity;

   BoxUpdatePwdItemClickListener(BoxUpdatePwdActivity activity) {
      this.activity=activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       activity.onKeyPressed(position);
   }
}
