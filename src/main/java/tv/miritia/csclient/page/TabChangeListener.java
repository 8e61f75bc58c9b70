/*
 * Switches the page's playlist between history and favourites when a tab is selected. The shared
 * display list is refilled from the history items for the first tab or the favourite items
 * otherwise. It is then handed to the playlist adapter, and a newly inflated header titled for the
 * tab replaces the adapter's header.
 */
package tv.miritia.csclient.page;

import android.view.LayoutInflater;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

class TabChangeListener implements XTabLayout.OnTabSelectedListener {

    final PageView fragment;

    TabChangeListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // The display list is also read by other listeners, so clearing it first keeps the
        // previous tab's entries out.
        fragment.displayItems.clear();
        if (tab.getPosition() == 0) {
            fragment.fillHistoryItems(fragment.historyItems, fragment.displayItems);
        } else {
            fragment.fillFavouriteItems(fragment.favouriteItems, fragment.displayItems);
        }
        fragment.playListAdapter.setNewData(fragment.displayItems);

        View view = LayoutInflater.from(fragment.context).inflate(R.layout.item_category, null);

        // Any position above 1 gets an empty title.
        String headerTitle = fragment.tabLayout.getSelectedTabPosition() == 0 ? MiritiaApplication.context.getString(R.string.history) :
                (fragment.tabLayout.getSelectedTabPosition() == 1 ? MiritiaApplication.context.getString(R.string.my_favourite) : "");
        fragment.setHeaderTitle(view, headerTitle);

        fragment.playListAdapter.setHeaderView(view);
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }
}
