/*
 * Handles a click by popping the owning page's back stack; it reloads nothing itself.
 */
package tv.miritia.csclient.page;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{

    final PageView fragment;

    RefreshClickListener(PageView fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popBackStack();
    }

}
