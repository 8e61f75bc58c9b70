/*
 * Handles taps in the owner's item list by looking up the item's content type and, when one is
 * found, asking the owner's presenter to show actions for the item.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class ItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final ResourcesBoxFragment owner;

    ItemClickListener(ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ItemList itemList = (ItemList)adapter.getItem(position);
        int contentType = ProgramManager.getInstance()
                .findItemContentType(itemList);
        // A result of -1 means no content type was found, so the tap does nothing.
        if (contentType != -1) {
            // A new ElementList carries only the content type, and actions are shown against
            // page1Adapter.
            ElementList element = new ElementList();
            element.setContentType(contentType);

            owner.bfpPresenter.showItemActions(owner.page1Adapter,
                    itemList,
                    element);
        }
    }
}
