package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class ItemClickListener implements b.c.a.a.a.f_2.a_2 {
    final ResourcesBoxFragment owner;

    ItemClickListener(ResourcesBoxFragment resourcesBoxFragment) {
        owner = resourcesBoxFragment;
    }

    @Override
    public void a(b.c.a.a.a.f_2 adapter, View view, int position) {
        ItemList itemList = (ItemList)adapter.f(position);
        int contentType = ProgramManager.getInstance()
                .findItemContentType(itemList);
        if (contentType != -1) {
            ElementList element = new ElementList();
            element.setContentType(contentType);

            owner.bfpPresenter.showElementDetail(owner.page1Adapter,
                    itemList,
                    element);
        }
    }
}
