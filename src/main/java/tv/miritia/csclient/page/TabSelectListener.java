/*
 * Records the selected tab's position as the page's navigation depth and, when the tab carries an
 * item tag, runs the segue for that item and the fixed element.
 */
package tv.miritia.csclient.page;

import com.androidkun.xtablayout.XTabLayout;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class TabSelectListener implements XTabLayout.OnTabSelectedListener {

    final PageView fragment;
    final ElementList element;

    TabSelectListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Depth is stored before the tag check, so it updates even for tabs without an item.
        fragment.navigationDepth = tab.getPosition();
        Object obj = tab.getTag();
        if (obj != null) {
            ItemList item = (ItemList) obj;
            fragment.handleSegue(item, element);
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }
}
