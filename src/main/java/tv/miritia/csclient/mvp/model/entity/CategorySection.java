/*
 * Wraps ItemList for the library's sectioned adapter. The two-argument constructor builds a header
 * row with a title, and the one-argument constructor builds a content row.
 */
package tv.miritia.csclient.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

/**
 * 分类列表的一项：标题或 SPT 条目
 */
public class CategorySection extends SectionEntity<ItemList> {

    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CategorySection(ItemList item) {
        super(item);
    }
}
