package tv.miritia.csclient.page;

import android.view.View;

import b.c.a.a.a.f_2;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;

class ElementItemClickListener implements f_2.a_2 {

    final PageView fragment;

    final ElementList element;

    ElementItemClickListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void a(f_2 adapter, View view, int pos) {
        fragment.handleElementClick(adapter, pos,element);
    }

}
