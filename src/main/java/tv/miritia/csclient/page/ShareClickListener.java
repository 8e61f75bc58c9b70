/*
 * Starts the share flow through the utility class, using the activity that hosts the page's list
 * fragment.
 */
package tv.miritia.csclient.page;

import android.view.View;

import tv.miritia.csclient.utils.ActivityUtils;

class ShareClickListener implements View.OnClickListener {
    final PageView fragment;

    ShareClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.share(fragment.listFragment.getActivity());
    }
}
