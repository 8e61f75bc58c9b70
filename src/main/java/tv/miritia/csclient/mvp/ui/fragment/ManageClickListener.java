/*
 * Click listener that ignores the clicked view and has ResourcesBoxFragment start editing its
 * list.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final ResourcesBoxFragment fragment;

    ManageClickListener(ResourcesBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startEditList();
    }
}
