package tv.miritia.csclient.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.List;

import b.c.a.a.a.f_2;
import b.c.a.a.a.h_2;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class ItemGridAdapter2 extends f_2<ItemList, h_2> {

    public ItemGridAdapter2(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(h_2 helper, ItemList item) {
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) helper.b.getLayoutParams();

        int position = helper.h();

        int screenHeight = DisplayUtil.getScreenHeight(MiritiaApplication.context);
        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);

        param.bottomMargin = (int) (screenHeight * 0.03f);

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
        helper.b.setLayoutParams(param);

        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) helper.c(R.id.item_iv_icon).getLayoutParams();
        imageParam.height = (int) (screenWidth * 0.396);
        imageParam.width = (int) (screenWidth * 0.283);
        helper.c(R.id.item_iv_icon).setLayoutParams(imageParam);

        String displayName = SgDataCache.getInstance().getItemDisplayName(item);
        String description = SgDataCache.getInstance().getItemDescription(item);
        helper.a(R.id.item_grid_tv_title, TextUtils.isEmpty(displayName) ? "" : displayName);
        helper.a(R.id.item_grid_tv_desc, TextUtils.isEmpty(description) ? "" : description);

        String iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView imageView = (RoundImageView)helper.c(R.id.item_iv_icon);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, iconUrl, imageView, R.drawable.img_default_recommend, R.drawable.img_default_recommend_error);
    }
}
