/*
 * Passes a list tap, with its adapter and position, to the page together with the element this
 * listener was built for, so the page resolves which item was hit.
 */
package tv.miritia.csclient.page;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;

class ElementItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PageView fragment;

    final ElementList element;

    ElementItemClickListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        fragment.handleItemAt(adapter, pos,element);
    }

}
