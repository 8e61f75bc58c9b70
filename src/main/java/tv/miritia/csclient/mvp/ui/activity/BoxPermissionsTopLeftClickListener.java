/*
 * Click handler for the box permissions screen's top-left view. It forwards the clicked View to
 * BoxPermissionsActivity.onViewClicked, which receives the view to act on.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BoxPermissionsTopLeftClickListener extends DebouncingOnClickListener {
   final  BoxPermissionsActivity_ViewBinding binding ;

final BoxPermissionsActivity activity;

   BoxPermissionsTopLeftClickListener(BoxPermissionsActivity_ViewBinding binding, BoxPermissionsActivity activity) {
      this.binding=binding;
      this.activity=activity;
   }

   @Override
   public void doClick(View view) {
       // Reached only through the butterknife base class, which drops rapid repeat clicks.
       activity.onViewClicked(view);
   }
}
