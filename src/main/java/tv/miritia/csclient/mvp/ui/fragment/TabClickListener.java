/*
 * Reads a tab index from the clicked view's tag, pages the fragment's viewPager to it and marks
 * that view selected, so each tag must be an Integer.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ResourcesBoxFragment fragment;

    TabClickListener(ResourcesBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        this.fragment.viewPager.setCurrentItem(index);
        this.fragment.setSelectedTextView(v);
    }
}
