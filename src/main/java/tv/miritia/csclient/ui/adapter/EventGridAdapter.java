/*
 * Binds each EventEntity to a three-column grid cell. convert sizes the square image container and
 * poster from the screen width, picks title and subtitle text, loads the icon, marks video
 * entries, and animates a flag on the row that PlaybackManager reports as current and playing.
 * Title, description and icon come from the SgDataCache singleton, keyed by the item's idRef. An
 * attached ContentInfo overrides the title and, when it carries description extensions, the
 * subtitle. Edit mode is adapter-wide state that every bind reads.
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

import com.google.gson.Gson;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;

/**
 * 视频、音频列表适配器
 */
public class EventGridAdapter extends BaseQuickAdapter<EventEntity, BaseViewHolder> {
    /**
     * Read on every bind; setEditMode does not notify the adapter, so a change reaches only rows
     * bound after it.
     */
    private boolean editMode;

    public EventGridAdapter(int layoutResId, List<EventEntity> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEntity item) {
        CheckBox checkBox = helper.getView(R.id.check_box);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelected());
        } else {
            checkBox.setVisibility(View.GONE);
        }
        int screen_width = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        int scaletemd=2* AppConfig.retryCount;
        int padding = scaletemd;
        int margin = 16;
        // One of three equal columns, taken after the dp padding and margin are converted to
        // pixels and subtracted from the screen width; for example, on a 1080 px screen where that
        // sum converts to 72 px, each cell is (1080 - 72) / 3 = 336 px, used for both width and
        // height.
        int imageWidth = (screen_width - DensityUtils.dipToPx(MiritiaApplication.context, padding + margin)) / 3;
        int imageHeight = imageWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.llImgContainer).getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        helper.getView(R.id.llImgContainer).setLayoutParams(layoutParams);

        String title = SgDataCache.getInstance().getNameById(item.getIdRef());
        String content = SgDataCache.getInstance().getDescriptionById(item.getIdRef());
        ContentInfo contentInfo = item.getContentInfo();
        if (contentInfo != null) {
            Music music = new Music();
            PrivateExtContent privateExt = contentInfo.getPrivateExt();
            if (privateExt != null) {
                List<DescriptionInfo> descriptionExt = privateExt.getDescriptionExt();
                if (descriptionExt != null) {
                    // Every type 2 entry with non-empty text is parsed as Music JSON, so the last
                    // one that parses wins; a parse failure is only printed and leaves the earlier
                    // Music in place.
                    for (DescriptionInfo descriptionInfo : descriptionExt) {
                        if (descriptionInfo.getType() == 2) {
                            Gson gson = new Gson();
                            String text1 = descriptionInfo.getText();
                            if (!text1.isEmpty())
                                try {
                                    music = gson.fromJson(text1, Music.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                    // Runs whenever the extension list exists, even with no type 2 entry, in which
                    // case the artist text is built from a fresh, empty Music.
                    content = SgDataCache.getInstance().getArtistText(music);
                }
            }
            // An attached ContentInfo always replaces the cached name, even when its name list
            // yields an empty string.
            title = SgDataCache.getInstance().getNameText(contentInfo.getNameInfoList());
        }
        helper.setText(R.id.itemName, TextUtils.isEmpty(title) ? "" : title);
        helper.setText(R.id.content, TextUtils.isEmpty(content) ? "" : content);
        TextView itemName = helper.getView(R.id.itemName);
        itemName.setLines(1);

        String url = SgDataCache.getInstance().getIconUrlById(item.getIdRef());
        ImageView background = helper.getView(R.id.background);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) background.getLayoutParams();
        layoutParams1.width = imageWidth;
        layoutParams1.height = imageHeight;
        background.setLayoutParams(layoutParams1);

        // With no icon URL the cell shows the bundled local-file drawable; otherwise the URL is
        // loaded with the default drawable as placeholder and the error drawable on failure.
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadResourceImage(MiritiaApplication.context, R.drawable.local_file, background);
        } else {
            ImageLoader.loadImageWithFallback(MiritiaApplication.context, url, background, R.drawable.poster_bg_default, R.drawable.poster_bg_error);
        }
        View na = helper.getView(R.id.na);
        na.setVisibility(View.VISIBLE);
        // Content type 2 gets the video icon to the right of the name; a drawable from getDrawable
        // starts with empty bounds, so setBounds to its intrinsic size is needed for
        // setCompoundDrawables to draw it.
        if (item.getSptContentType() == 2) {
            itemName.setCompoundDrawablePadding(DensityUtils.dipToPx(mContext, 4.0F));
            Drawable drawable = ContextCompat.getDrawable(MiritiaApplication.context, R.drawable.ic_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemName.setCompoundDrawables(null, null, drawable, null);
        } else {
            itemName.setCompoundDrawables(null, null, null, null);
        }

        View flag = helper.getView(R.id.flag);
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        boolean isPlaying = PlaybackManager.getInstance().isMediaPlaying();

        // Entries match the current entity by idRef only; TextUtils.equals treats two nulls as
        // equal.
        boolean isCurrentFile = currentEntity != null && TextUtils.equals(item.getIdRef(), currentEntity.getIdRef());
        if (isCurrentFile) {
            // Only a current entry that is also playing shows tvPlayTop and runs the anim_flag
            // frame animation; a paused current entry is drawn like any other row.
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
