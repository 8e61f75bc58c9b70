/*
 * On click, looks up the element's referenced item in the shared data cache and hands it, with the
 * element, to the page's segue handling.
 */
package tv.miritia.csclient.page;

import android.view.View;

import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class ElementPlayClickListener implements View.OnClickListener {
    final PageView fragment;
    final ElementList element;

    ElementPlayClickListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        // The cache lookup is keyed by the element's item reference id.
        Object item = SgDataCache.getInstance().getItemListsById().get(element.getItemIdRef());
        fragment.handleSegue((ItemList)item,element);
    }
}
