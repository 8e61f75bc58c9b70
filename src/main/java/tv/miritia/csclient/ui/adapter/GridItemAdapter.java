/*
 * Two-column grid adapter that sizes every cell from the screen width and fills it with an item's
 * title, subtitle and poster. It resizes both the cell and the poster view to the same width and
 * height, then fills text and image from SgDataCache.
 */
package tv.miritia.csclient.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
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
import tv.miritia.csclient.widget.view.RoundImageView;

public class GridItemAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public GridItemAdapter(int layoutResId, List<ItemList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemList item) {

        // The cast assumes the adapter is attached to a RecyclerView driven by a
        // GridLayoutManager.
        ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int discolor = DensityUtils.dp2px(MiritiaApplication.context, 2 * AppConfig.retryCount + 13);
        // Half of the screen width left after the horizontal spacing. For example, a 1080 px
        // screen with 30 px of spacing gives (1080 - 30) / 2 = 525 px.
        int itemWidth = (DisplayUtil.getScreenWidth(MiritiaApplication.context) - discolor) / 2;
        // Height keeps a fixed portrait ratio: 525 px wide gives (int)(525 * 1.281) = 672 px,
        // truncated.
        lp.height = (int) (itemWidth * 1.281);
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);

        String title = SgDataCache.getInstance().getItemDisplayName(item);
        // Although named img, this holds the item's description, which is shown in the date text
        // view.
        String img = SgDataCache.getInstance().getItemDescription(item);
        holder.setText(R.id.movie_title, TextUtils.isEmpty(title) ? "" : title);
        holder.setText(R.id.date, TextUtils.isEmpty(img) ? "" : img);

        String iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView imageView = holder.getView(R.id.iv_poster);
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams)
                imageView.getLayoutParams();
        // The poster gets exactly the cell's size so the image fills the whole cell; its parent
        // must be a RelativeLayout for this cast to succeed.
        rllp.height = lp.height;
        rllp.width = lp.width;
        imageView.setLayoutParams(rllp);

        ImageLoader.loadImageWithFallback(
                MiritiaApplication.context,
                iconUrl, imageView, R.drawable.v3_mbg_zhanwei_pb, R.drawable.v3_mbg_zhanwei_pb_error);
    }
}
