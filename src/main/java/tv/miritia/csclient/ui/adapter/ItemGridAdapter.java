/*
 * Binds each ItemList file entry to a three-column square grid cell. It sizes the image from the
 * screen width, fills name and description from SgDataCache by idRef, loads the poster, and marks
 * video files using the content type that ProgramManager finds for the item. Download data from
 * BfpInfoManager drives the state and size labels, the progress bar and the na view.
 * PlaybackManager decides whether the cell shows the animated playing flag, and the adapter-wide
 * edit mode is read on each bind.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * 文件列表适配
 */
public class ItemGridAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {
    /**
     * Read on every bind; setEditMode does not notify the adapter, so only rows bound later
     * reflect a change.
     */
    private boolean editMode;

    public ItemGridAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        CheckBox checkBox = helper.getView(R.id.check_box);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelected());
        } else {
            checkBox.setVisibility(View.GONE);
        }

        int screen_width = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        int padding = AppConfig.retryCount * 2;
        int margin = 16;
        // The screen width, minus the dp padding and margin converted to pixels, is split into
        // three equal parts; for example, 1080 px minus 72 px of converted insets gives 336 px per
        // cell, used for both width and height.
        int widthSize = (screen_width - DensityUtils.dipToPx(MiritiaApplication.context, padding + margin)) / 3;
        int heightSize = widthSize;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.llImgContainer).getLayoutParams();
        layoutParams.height = heightSize;
        layoutParams.width = widthSize;
        helper.getView(R.id.llImgContainer).setLayoutParams(layoutParams);
        String name = SgDataCache.getInstance().getNameById(item.getIdRef());
        String description = SgDataCache.getInstance().getDescriptionById(item.getIdRef());
        helper.setText(R.id.itemName, TextUtils.isEmpty(name) ? "" : name);
        helper.setText(R.id.content, TextUtils.isEmpty(description) ? "" : description);
        TextView itemName = helper.getView(R.id.itemName);
        itemName.setLines(1);

        String url = SgDataCache.getInstance().getIconUrlById(item.getIdRef());
        ImageView roundImageView = helper.getView(R.id.background);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) roundImageView.getLayoutParams();
        layoutParams1.width = widthSize;
        layoutParams1.height = heightSize;
        roundImageView.setLayoutParams(layoutParams1);
        // Always a network load, with the default drawable as placeholder and the error drawable
        // on failure; there is no local-file branch here.
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, url, roundImageView, R.drawable.poster_bg_default, R.drawable.poster_bg_error);
        // Type 2 marks a video. The icon needs explicit bounds before setCompoundDrawables can
        // draw it, and the else branch clears it from a reused holder.
        if (2 == ProgramManager.getInstance().findItemContentType(item)) {
            itemName.setCompoundDrawablePadding(DensityUtils.dipToPx(mContext, 4.0F));
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.context, R.drawable.ic_video);
            //设置图片宽高
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemName.setCompoundDrawables(null, null, drawable, null);
        } else {
            itemName.setCompoundDrawables(null, null, null, null);
        }
        // A null result means no download record exists, and the else branch then resets the
        // download views.
        ItemBFPInfo info = BfpInfoManager.getInstance().getBfpInfo(item);
        if (info != null) {
            // State and size text appear only when the cached name is non-empty; otherwise both
            // labels are blanked, even though info exists.
            helper.setText(R.id.tv_state, TextUtils.isEmpty(name) ? "" : info.getDownloadState());
            ProgressBar download_progressbar = helper.getView(R.id.download_progressbar);
            FrameLayout downloadContainer = helper.getView(R.id.rlDownloadContainer);
            //更新progressbar显示
            BfpInfoManager.getInstance().updateProgress(info.getDownload(), info.getBcStatus(),
                    info.getPercentage(), download_progressbar, downloadContainer);
            helper.setText(R.id.tv_size, TextUtils.isEmpty(name) ? "" : info.getSize());
            View na = helper.getView(R.id.na);
            // na is visible only at exactly 100 percent, so a value of 99 hides it.
            if (info.getPercentage() == 100) {
                na.setVisibility(View.VISIBLE);
            } else {
                na.setVisibility(View.GONE);
            }
        } else {
            helper.setText(R.id.tv_state, "");
            helper.setText(R.id.tv_size, "");
            // Resets any progress a reused holder may carry; the download container's visibility
            // is left as it was.
            ProgressBar download_progressbar = helper.getView(R.id.download_progressbar);
            download_progressbar.setProgress(0);
            helper.getView(R.id.na).setVisibility(View.GONE);
        }
        View flag = helper.getView(R.id.flag);
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isPlaying = PlaybackManager.getInstance().isMediaPlaying();

        // The item counts as current if its id matches the entity's itemId or its idRef matches
        // the entity's idRef.
        boolean isCurrentFile = currentEntity != null && (TextUtils.equals(item.getId(), currentEntity.getItemId()) ||
                TextUtils.equals(item.getIdRef(), currentEntity.getIdRef()));

        if (isCurrentFile) {
            // Only a current item that is also playing shows tvPlayTop and starts the anim_flag
            // animation; in every other case the flag background is cleared.
            if (isPlaying) {
                helper.setGone(R.id.tvPlayTop, true);
                flag.setBackgroundResource(R.drawable.anim_flag);
                AnimationDrawable animationDrawable = (AnimationDrawable) flag.getBackground();
                animationDrawable.start();
            } else {
                helper.setGone(R.id.tvPlayTop, false);
                flag.setBackground(null);
            }
        } else {
            helper.setGone(R.id.tvPlayTop, false);
            flag.setBackground(null);
        }
    }
}
