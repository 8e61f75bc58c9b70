/*
 * Handles a click by popping the owning page's back stack, with no reload step of its own.
 */
package tv.miritia.csclient.page;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{

    final PageView fragment;

    ReloadClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popBackStack();
    }

}
