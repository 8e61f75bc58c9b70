/*
 * Handles a tap on a sectioned list row by reading the section's payload and offering it, with the
 * fixed element, to the page's segue handling first.
 */
package tv.miritia.csclient.page;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;

class AdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    final PageView fragment;
    final ElementList element;

    AdapterItemClickListener(PageView fragment, ElementList element) {
        this.fragment = fragment;
        this.element = element;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        CategorySection section = (CategorySection)adapter.getItem(pos);
        // A position with no item gives null, and the tap is then dropped.
        if (section == null) return;
        // A false result means no segue was taken, so the page treats it as a plain content click.
        if (!fragment.handleSegue(section.t, element)){
            fragment.handleContentClick(adapter,section.t, element);
        }
    }

}
