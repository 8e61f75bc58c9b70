/*
 * Binds ItemList entries to cards in a three-column grid. Each card and its image are sized from
 * the screen dimensions, and the title, description and icon come from the SgDataCache singleton.
 * Horizontal margins are derived only from the holder's layout position modulo 3.
 */
package tv.miritia.csclient.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class ItemGridAdapter2 extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public ItemGridAdapter2(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();

        int position = helper.getLayoutPosition();

        int screenHeight = DisplayUtil.getScreenHeight(MiritiaApplication.context);
        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);

        // The bottom gap is 3 percent of screen height, which is 57 px on a 1920 px tall screen.
        param.bottomMargin = (int) (screenHeight * 0.03f);

        // Both margins are reset first because holders are recycled and the outer columns set only
        // one side.
        param.rightMargin = 0;
        param.leftMargin = 0;
        // three columns: outer columns get an outer gap, the middle one splits it
        int row = position % 3;
        if (row == 0) {
            param.rightMargin = (int) (screenWidth * 0.01f);
        } else {
            if (row == 2) {
                param.leftMargin = (int) (screenWidth * 0.01f);
            } else {
                param.rightMargin = (int) (screenWidth * 0.005f);
                param.leftMargin = (int) (screenWidth * 0.005f);
            }
        }
        helper.itemView.setLayoutParams(param);

        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) helper.getView(R.id.item_iv_icon).getLayoutParams();
        // Image size follows screen width only. On a 1080 px screen it is 305 px wide and 427 px
        // tall, a portrait shape.
        imageParam.height = (int) (screenWidth * 0.396);
        imageParam.width = (int) (screenWidth * 0.283);
        helper.getView(R.id.item_iv_icon).setLayoutParams(imageParam);

        String displayName = SgDataCache.getInstance().getItemDisplayName(item);
        String description = SgDataCache.getInstance().getItemDescription(item);
        // Empty or null text becomes an empty string, so recycled holders are overwritten.
        helper.setText(R.id.item_grid_tv_title, TextUtils.isEmpty(displayName) ? "" : displayName);
        helper.setText(R.id.item_grid_tv_desc, TextUtils.isEmpty(description) ? "" : description);

        String iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView imageView = (RoundImageView)helper.getView(R.id.item_iv_icon);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, iconUrl, imageView, R.drawable.img_default_recommend, R.drawable.img_default_recommend_error);
    }
}
