/*
 * Click handler that starts editing the owning ResourcesBoxFragment's list; the clicked view is
 * ignored.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ResourcesBoxFragment owner;

    RefreshClickListener(
            ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startEditMyList();
    }
}
