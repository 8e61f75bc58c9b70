/*
 * Click handler for the About screen's top-right view; it sends the clicked View to the same
 * onViewClicked method as the top-left handler.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutAppTopRightClickListener extends DebouncingOnClickListener {
   final  AboutAppActivity_ViewBinding binding ;

final AboutAppActivity activity;

   AboutAppTopRightClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       // Repeat taps are filtered by the base class, so this runs once per burst.
       activity.onViewClicked(view);
   }
}
