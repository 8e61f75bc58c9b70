/*
 * Handles a tab click in ResourcesBoxFragment by selecting the clicked tab view, then passing the
 * view's tag, which must be an Integer, to setSubTab.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final ResourcesBoxFragment owner;

    TabClickListener2(
            ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectPage1Tab(view);
        owner.setSubTab((Integer) view.getTag());
    }
}
