package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.c.a.a.a.f_2;
import b.c.a.a.a.h_2;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class ItemListAdapter extends f_2<ItemList, h_2> {

    private boolean editMode;

    public ItemListAdapter(int layoutResId, List<ItemList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void a(h_2 holder, ItemList item) {

        CheckBox cbox = holder.c(R.id.cb_favorite);
        if (editMode) {
            cbox.setVisibility(View.VISIBLE);
            cbox.setChecked(item.isSelected());
        } else {
            cbox.setVisibility(View.GONE);
        }
        int discolor = DensityUtils.dp2px(MiritiaApplication.context, 2 * AppConfig.retryCount + 18);
        int itemWidth = (DisplayUtil.getScreenWidth(MiritiaApplication.context) - discolor) / 3;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)
                holder.c(R.id.rl_image).getLayoutParams();
        llp.height = itemWidth;
        llp.width = itemWidth;
        holder.c(R.id.rl_image).setLayoutParams(llp);

        String name = SgDataCache.getInstance().getItemDisplayName(item);
        String desc = SgDataCache.getInstance().getItemDescription(item);
        holder.a(R.id.tv_name, TextUtils.isEmpty(name) ? "" : name);
        holder.a(R.id.tv_num, TextUtils.isEmpty(desc) ? "" : desc);
        holder.c(R.id.tv_num).setVisibility(View.GONE);

        String iconUri = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView imageView = holder.c(R.id.imageview);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)
                imageView.getLayoutParams();
        flp.height = itemWidth;
        flp.width = itemWidth;
        imageView.setLayoutParams(flp);

        ImageLoader.loadImageWithFallback(
                MiritiaApplication.context, iconUri, imageView,
                R.drawable.v3_mbg_zhanwei_po, R.drawable.v3_mbg_zhanwei_po_error);
        View status = holder.c(R.id.iv_play_status);
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isItemPlaying = false;
        if (null != entity) {
            boolean isPlaying = TextUtils.equals(item.getId(), entity.getItemId()) || null != item.getIdRef()
                    && TextUtils.equals(item.getIdRef(), entity.getIdRef());
            if (isPlaying) isItemPlaying = true;
        }
        boolean playerActive = PlaybackManager.getInstance().isMediaPlaying();
        if (isItemPlaying) {
            if (playerActive) {
                holder.b(R.id.indicator, true);
                status.setBackgroundResource(R.drawable.av_micro_wave_anim_list);
                AnimationDrawable anim = (AnimationDrawable) status.getBackground();
                anim.start();
            } else {
                holder.b(R.id.indicator, false);
                status.setBackground(null);
            }
        } else {
            holder.c(R.id.indicator, false);
            status.setBackground(null);
        }

        View freeTag = holder.c(R.id.iv_free);
        if (item.isCanPlay()) {
            freeTag.setVisibility(View.VISIBLE);
        } else {
            freeTag.setVisibility(View.INVISIBLE);
        }
        ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getBfpInfo(item);
        if (null != bfpInfo) {
            TextView title = holder.c(R.id.tv_name);
            title.setLines(1);
            holder.c(R.id.tv_num).setVisibility(View.VISIBLE);
            if (bfpInfo.getPercentage() == 100) {
                freeTag.setVisibility(View.VISIBLE);
            } else {
                freeTag.setVisibility(View.INVISIBLE);
            }
        }
    }
}
