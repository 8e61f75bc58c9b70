/*
 * Click handler for the About screen's top-left view. It passes the clicked View to
 * AboutAppActivity.onViewClicked so the activity can tell the source apart.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutAppTopLeftClickListener extends DebouncingOnClickListener {
   final  AboutAppActivity_ViewBinding binding ;

final AboutAppActivity activity;

   AboutAppTopLeftClickListener(AboutAppActivity_ViewBinding binding, AboutAppActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       // The butterknife base class lets only the first of rapid repeat clicks reach doClick.
       activity.onViewClicked(view);
   }
}
