/*
 * Base for PlayListInfo adapters, created with layout id 0 and null data.
 */
package tv.miritia.csclient.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

public class PlayListBaseAdapter extends BaseQuickAdapter<PlayListInfo, BaseViewHolder> {

    protected PlayListBaseAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PlayListInfo item) {
        // Subclasses must override convert; binding through this class throws AbstractMethodError.
        throw new AbstractMethodError();
    }
}
