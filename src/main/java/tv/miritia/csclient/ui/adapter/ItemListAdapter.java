/*
 * List adapter for a three-column grid of square item tiles with a name, a hidden-by-default
 * description, an icon, a play-state animation and a tag. Each bind sizes the tile, fills text and
 * image from SgDataCache, and then sets the play indicator. It sets the indicator by comparing the
 * item with PlaybackManager's current entity and whether the player is active. Last, it sets the
 * tag from the item's isCanPlay flag, which an entry from BfpInfoManager can override.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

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

public class ItemListAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    private boolean editMode;

    public ItemListAdapter(int layoutResId, List<ItemList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemList item) {

        CheckBox cbox = holder.getView(R.id.cb_favorite);
        // In edit mode the checkbox mirrors the item's selection flag; otherwise it is removed
        // from layout.
        if (editMode) {
            cbox.setVisibility(View.VISIBLE);
            cbox.setChecked(item.isSelected());
        } else {
            cbox.setVisibility(View.GONE);
        }
        int discolor = DensityUtils.dp2px(MiritiaApplication.context, 2 * AppConfig.retryCount + 18);
        // Tiles are square and a third of the usable width: with a 1080 px screen and 60 px of
        // spacing, each side is (1080 - 60) / 3 = 340 px.
        int itemWidth = (DisplayUtil.getScreenWidth(MiritiaApplication.context) - discolor) / 3;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)
                holder.getView(R.id.rl_image).getLayoutParams();
        llp.height = itemWidth;
        llp.width = itemWidth;
        holder.getView(R.id.rl_image).setLayoutParams(llp);

        String name = SgDataCache.getInstance().getItemDisplayName(item);
        String desc = SgDataCache.getInstance().getItemDescription(item);
        holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "" : name);
        holder.setText(R.id.tv_num, TextUtils.isEmpty(desc) ? "" : desc);
        // The description is hidden on every bind and shown again only when BFP info exists, so
        // recycled tiles don't keep it visible.
        holder.getView(R.id.tv_num).setVisibility(View.GONE);

        String iconUri = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView imageView = holder.getView(R.id.imageview);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)
                imageView.getLayoutParams();
        flp.height = itemWidth;
        flp.width = itemWidth;
        imageView.setLayoutParams(flp);

        ImageLoader.loadImageWithFallback(
                MiritiaApplication.context, iconUri, imageView,
                R.drawable.v3_mbg_zhanwei_po, R.drawable.v3_mbg_zhanwei_po_error);
        View status = holder.getView(R.id.iv_play_status);
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isItemPlaying = false;
        if (null != entity) {
            // Because && binds tighter than ||, this is an id match OR (the item has a non-null
            // idRef AND it equals the entity's idRef).
            boolean isPlaying = TextUtils.equals(item.getId(), entity.getItemId()) || null != item.getIdRef()
                    && TextUtils.equals(item.getIdRef(), entity.getIdRef());
            if (isPlaying) isItemPlaying = true;
        }
        boolean playerActive = PlaybackManager.getInstance().isMediaPlaying();
        if (isItemPlaying) {
            // The item is current and the player is active: the wave animation is set as the
            // status background and started.
            if (playerActive) {
                holder.setGone(R.id.indicator, true);
                status.setBackgroundResource(R.drawable.av_micro_wave_anim_list);
                AnimationDrawable anim = (AnimationDrawable) status.getBackground();
                anim.start();
            } else {
                holder.setGone(R.id.indicator, false);
                status.setBackground(null);
            }
        } else {
            // A non-current item also has its status background cleared, so a recycled tile does
            // not keep a running animation.
            holder.setVisible(R.id.indicator, false);
            status.setBackground(null);
        }

        View freeTag = holder.getView(R.id.iv_free);
        // The tag follows the item's isCanPlay flag by default; INVISIBLE keeps its space in the
        // layout.
        if (item.isCanPlay()) {
            freeTag.setVisibility(View.VISIBLE);
        } else {
            freeTag.setVisibility(View.INVISIBLE);
        }
        ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getBfpInfo(item);
        // When BFP info exists, the name is limited to one line to make room for the description,
        // and the tag is shown only at a percentage of exactly 100, replacing the isCanPlay
        // result.
        if (null != bfpInfo) {
            TextView title = holder.getView(R.id.tv_name);
            title.setLines(1);
            holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
            if (bfpInfo.getPercentage() == 100) {
                freeTag.setVisibility(View.VISIBLE);
            } else {
                freeTag.setVisibility(View.INVISIBLE);
            }
        }
    }
}
