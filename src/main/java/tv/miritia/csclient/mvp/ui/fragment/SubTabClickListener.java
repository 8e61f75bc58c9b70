/*
 * Sub-tab click handler that marks the clicked view as selected in the owner, then switches to the
 * tab whose position is the view's Integer tag.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class SubTabClickListener implements View.OnClickListener {

    final ResourcesBoxFragment owner;

    SubTabClickListener(
            ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onClick(View view) {
        owner.setSelectedView(view);
        owner.setCurrentTab((Integer) view.getTag());
    }
}
