/*
 * Bundles a list adapter of ItemList rows with the ElementList, ItemList and PageList it belongs
 * to. Only the adapter and the element list have getters; the item and page lists can be set but
 * not read back through this class.
 */
package tv.miritia.csclient.mvp.model;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

/**
 * 等待 BFP 下载状态刷新的列表
 */
public class BfpUpdateModel {

    /**
     * Typed to ItemList rows with the library's BaseViewHolder.
     */
    private BaseQuickAdapter<ItemList, BaseViewHolder> adapter;
    private ElementList elementList;
    private ItemList itemList;
    private PageList pageList;

    public BaseQuickAdapter<ItemList, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter<ItemList, BaseViewHolder> adapter) {
        this.adapter = adapter;
    }

    public ElementList getElementList() {
        return elementList;
    }

    public void setElementList(ElementList elementList) {
        this.elementList = elementList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public void setPageList(PageList pageList) {
        this.pageList = pageList;
    }
}
