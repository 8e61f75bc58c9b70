/*
 * Marks the clicked view as the page's selected tab, then runs the segue for the item and element
 * fixed when the listener was built.
 */
package tv.miritia.csclient.page;

import android.view.View;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class ItemHideClickListener implements View.OnClickListener{
    final PageView fragment;
    final ItemList item;
    final ElementList element;

    ItemHideClickListener(PageView fragment, ItemList item, ElementList element) {
        this.fragment = fragment;
        this.item = item;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        // Selection is updated before the segue, so it changes whatever the segue does.
        fragment.setSelectedTab(view);
        fragment.handleSegue(item, element);
    }
}
