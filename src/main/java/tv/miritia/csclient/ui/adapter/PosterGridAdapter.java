/*
 * Two-column poster grid adapter that sizes each cell's picture container from the screen width
 * and fills in a title and cover image. Only the RelativeLayout container is resized; the cover
 * view is left to the layout, and its contents come from SgDataCache and ImageLoader.
 */
package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;

public class PosterGridAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public PosterGridAdapter(int layoutResId, List<ItemList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemList item) {

        int discolor = DensityUtils.dp2px(MiritiaApplication.context, 2 * AppConfig.retryCount + 13);
        // Half of the width left after the horizontal spacing: with a 1080 px screen and 30 px of
        // spacing, each cell is 525 px wide and (int)(525 * 1.281) = 672 px tall.
        int itemWidth = (DisplayUtil.getScreenWidth(MiritiaApplication.context) - discolor) / 2;
        RelativeLayout layout = holder.getView(R.id.rl_pic);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = (int) (itemWidth * 1.281);
        lp.width = itemWidth;
        layout.setLayoutParams(lp);

        // The display name is fetched twice, once for the empty check and once for the text; null
        // or empty becomes an empty string.
        holder.setText(R.id.movie_title, TextUtils.isEmpty(SgDataCache.getInstance().getItemDisplayName(item))
                ? "" : SgDataCache.getInstance().getItemDisplayName(item));

        String iconUri = SgDataCache.getInstance().getItemIconUrl(item);
        ImageView imageView = holder.getView(R.id.iv_cover);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context,
                iconUri, imageView, R.drawable.v3_mbg_zhanwei_po, R.drawable.v3_mbg_zhanwei_po_error);
    }
}
