/*
 * Shows ItemList entries as a repeating banner. It reports 2000 times the data count as its item
 * count and maps every adapter position back onto the data with a modulo. getItem and
 * getItemViewType both apply that mapping, so binding at any position reaches a real entry. Each
 * card is sized from the screen width and shows the entry's name, description and cover. Entries
 * whose directory list contains the currently playing item id get a playing mark.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * 支持无限循环的 banner 布局
 * */
public class LoopBannerAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    public LoopBannerAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    @Override
    public int getItemViewType(int position) {
        try {
            int dataCount = getHeaderLayoutCount() + getData().size();
            // Positions are reduced modulo the header count plus the data size before the base
            // class is asked. When both are zero the divisor is forced to 1, so every position
            // maps to 0. Any exception falls back to view type 0.
            int newPosition = position % (dataCount > 0 ? dataCount : 1);
            Log.d("TEST", "newPosition：" + newPosition);
            return super.getItemViewType(newPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ItemList item) {
        String sptName = SgDataCache.getInstance().getItemDisplayName(item);
        String sptDesc = SgDataCache.getInstance().getItemDescription(item);

        viewHolder.setText(R.id.item_title, TextUtils.isEmpty(sptName) ? "" : sptName);
        viewHolder.setText(R.id.item_desc, TextUtils.isEmpty(sptDesc) ? "" : sptDesc);

        RelativeLayout clTemp = viewHolder.getView(R.id.cl_temp);
        ImageView imageView = viewHolder.getView(R.id.item_icon);

        // Card width is screen width / 2.7 rounded, and height is width * 1.481 rounded: a 1080 px
        // screen gives 400 x 592 px.
        int columnWidth = (int) Math.round(DisplayUtil.getScreenWidth(MiritiaApplication.context) / 2.7);
        int height = (int) Math.round(columnWidth * 1.481);

        // Horizontal spacing, or View width
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                columnWidth,height);
        // A new LinearLayout params object replaces the card's params on each bind, with a 15 dp
        // top margin and a 10 dp right margin.
        params .setMargins(0,
                DensityUtils.dpToPx(MiritiaApplication.context,15.0F),
                DensityUtils.dpToPx(MiritiaApplication.context,10.0F), 0);
        clTemp.setLayoutParams(params);

        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.height = height;
        imageViewParams.width = columnWidth;
        imageView.setLayoutParams(imageViewParams);

        String imageUrl = SgDataCache.getInstance().getItemIconUrl(item);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, imageUrl, imageView, R.drawable.default_cover_l, R.drawable.default_cover_l_error);


        View imgView = viewHolder.getView(R.id.img_view_selected);
        // 可以播放图标显示
        imgView.setVisibility(item.isCanPlay() ? View.VISIBLE : View.INVISIBLE);
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();

        if (currentEntity != null) {
            String itemId = currentEntity.getItemId();

            // The entry counts as current when any string in its directory entry list equals the
            // current entity's item id; a null list never matches.
            List<String> dateList = item.getDirectoryEntry();
            boolean isEqual = false;
            if (dateList != null) {
                for (String nginput : dateList) {
                    if (TextUtils.equals(itemId, nginput)) {
                        isEqual = true;
                    }
                }
            }

            if (isEqual) {
                boolean mediaPlaying = PlaybackManager.getInstance().isMediaPlaying();
                // Only a matching entry with media playing gets the animated music_on background,
                // whose cast requires an AnimationDrawable. Every other case, including no current
                // entity, shows the static pause icon.
                if (mediaPlaying) {
                    imgView.setBackgroundResource(R.drawable.music_on);
                    AnimationDrawable loadingAnimation = (AnimationDrawable) imgView.getBackground();
                    loadingAnimation.start();
                } else {
                    imgView.setBackgroundResource(R.drawable.ic_music_pause);
                }
            } else {
                imgView.setBackgroundResource(R.drawable.ic_music_pause);
            }
        } else {
            imgView.setBackgroundResource(R.drawable.ic_music_pause);
        }
    }

    /**
     * 位置对数据数取模，实现循环取数据
     */
    @Override
    public ItemList getItem(int position) {
        try {
            // With 5 entries, position 7 returns entry 2. With empty data the modulo divides by
            // zero; the ArithmeticException is caught and null is returned.
            position = position % getData().size();

            return getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回数据数的2000倍，实现循环滚动
     */
    @Override
    public int getItemCount() {

        try {
            // Multiplying by 2000 lets positions run far past the data size while getItem wraps
            // them back. With 5 entries there are 10000 positions, and empty data gives 0 rows.
            return getData().size() * 2000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
