/*
 * Binds play-history entries into a three-column grid of square cards. Covers come from the cached
 * ItemList or from SgDataCache.resolveImageUrl. Each bind sizes the card from the screen width and
 * fills the title and description. Certain content types get a price icon. An animated indicator
 * appears when the entry is the current non-scene content and media is playing. setEditMode
 * toggles the per-row selection checkbox.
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
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * Description: 播放历史
 */
public class PlayHistoryAdapter extends BaseQuickAdapter<PlayHistory, BaseViewHolder> {
    /**
     * Read on each bind; a change reaches rows only when they are next bound.
     */
    private boolean editMode;

    public PlayHistoryAdapter(int layoutResId, List<PlayHistory> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, PlayHistory item) {
        CheckBox selectView = viewHolder.getView(R.id.checkbox_select);

        if (editMode) {
            selectView.setVisibility(View.VISIBLE);
            selectView.setChecked(item.isSelected());
        } else {
            selectView.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams itemParams;

        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        // 计算item宽度[实现3列显示]
        int useWidth = screenWidth - DensityUtils.dpToPx(MiritiaApplication.context, AppConfig.retryCount * 2 + 16);
        // Square cards take a third of the width left after retryCount*2+16 dp of margin: 1008
        // usable px gives 336 x 336 px.
        int itemWidth = useWidth / 3;

        // 修改item大小
        itemParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.ly_cl).getLayoutParams();
        itemParams.height = itemWidth;
        itemParams.width = itemWidth;
        viewHolder.getView(R.id.ly_cl).setLayoutParams(itemParams);

        String title = item.getTitle();
        String desc = item.getDesc();

        viewHolder.setText(R.id.item_name, TextUtils.isEmpty(title) ? "":title);
        viewHolder.setText(R.id.item_type, TextUtils.isEmpty(desc) ? "" : desc);

        TextView tvTitle = viewHolder.getView(R.id.item_name);
        tvTitle.setLines(1);

        ImageView imageView = viewHolder.getView(R.id.img);
        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.height = itemWidth;
        imageViewParams.width = itemWidth;
        imageView.setLayoutParams(imageViewParams);

        // When the cached ItemList for the uri is present, it supplies the icon; otherwise the
        // entry's icon uri is passed through resolveImageUrl. There is no further fallback by
        // idRef when the result is empty.
        ItemList favItemDetail = SgDataCache.getInstance().getItemList(item.getUri());
        String imageUrl = null;
        if (favItemDetail != null) {
            imageUrl = SgDataCache.getInstance().getItemIconUrl(favItemDetail);
        } else {
            imageUrl = SgDataCache.getInstance().resolveImageUrl(item.getIconUri());
        }
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, imageUrl, imageView, R.drawable.default_img_square_l, R.drawable.default_img_square_l_error);

        // 添加额外的图标
        if (item.getContentType() == 1004 || item.getContentType() == 1003 || item.getSptContentType() == 2) {
            tvTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4.0F));
            Drawable licenseValidIcon = ContextCompat.getDrawable(MiritiaApplication.context, R.drawable.ic_price);
            // Bounds must be set because setCompoundDrawables draws with the drawable's existing
            // bounds.
            licenseValidIcon.setBounds(0, 0, licenseValidIcon.getMinimumWidth(), licenseValidIcon.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, licenseValidIcon, null);
        } else {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }

        View imgView = viewHolder.getView(R.id.img_playing);

        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isPlaying = false;
        // Content of type 1001 is never marked as playing here; any other current entity matches
        // on equal idRef.
        if (currentEntity != null && currentEntity.getContentType() != 1001) {
            if (TextUtils.equals(item.getIdRef(), currentEntity.getIdRef())) {
                isPlaying = true;
            }
        }

        boolean mediaPlaying = PlaybackManager.getInstance().isMediaPlaying();
        // The animated indicator appears only when the entry is current and media is playing.
        // setGone with true shows item_playing and with false hides it as GONE. The background is
        // cleared in the other branches, so recycled rows stop showing it.
        if (isPlaying) {
            if (mediaPlaying) {
                viewHolder.setGone(R.id.item_playing, true);
                imgView.setBackgroundResource(R.drawable.music_on);
                // The cast requires music_on to be an AnimationDrawable.
                AnimationDrawable loadingAnimation = (AnimationDrawable) imgView.getBackground();
                loadingAnimation.start();
            } else {
                viewHolder.setGone(R.id.item_playing, false);
                imgView.setBackground(null);
            }
        } else {
            viewHolder.setGone(R.id.item_playing, false);
            imgView.setBackground(null);
        }

        // img_view_selected is shown on every row.
        viewHolder.getView(R.id.img_view_selected).setVisibility(View.VISIBLE);
    }
}
