/*
 * Forwards a click on the view it is attached to into the owning page's scanner-opening method.
 */
package tv.miritia.csclient.page;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final PageView fragment;

    ActionClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openScanner();
    }
}
