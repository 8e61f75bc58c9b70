package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final ResourcesBoxFragment owner;

    PageTabClickListener(
            ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectPage1Tab(view);
        owner.setCurrentTab((Integer) view.getTag());
    }
}
