package tv.miritia.csclient.page;

import android.view.View;

import b.c.a.a.a.f_2;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

class AdapterItemClickListener implements f_2.a_2{

    final PageView fragment;
    final ElementList element;

    AdapterItemClickListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void a(f_2 adapter, View view, int pos) {
        CategorySection section = (CategorySection)adapter.f(pos);
        if (section == null) return;
        if (!fragment.playSelectedItem((ItemList)section.t, element)){
            fragment.handleContentClick(adapter,(ItemList)section.t, element);
        }
    }

}
