/*
 * Binds each BaseEntity to a square grid cell, sized so that three cells fit across the screen. It
 * fills in the name, description and icon, shows a selection checkbox in edit mode, and puts an
 * animated marker on the item that is playing now. Playback state is read from the PlaybackManager
 * singleton on each bind, so the marker changes only when a row is rebound.
 */
package tv.miritia.csclient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class EntityGridAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {
    /**
     * This defaults to false; when it is true, every bound cell shows a checkbox that mirrors the
     * item's selected flag.
     */
    private boolean editMode;

    public EntityGridAdapter(int layoutResId, List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BaseEntity item) {
        CheckBox selectView = viewHolder.getView(R.id.checkbox_select);

        if (editMode) {
            selectView.setVisibility(View.VISIBLE);
            selectView.setChecked(item.isSelected());
        } else {
            selectView.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams itemParams;

        // The width is recomputed on every bind, and the dp margin is converted to pixels before
        // it is subtracted.
        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        // 计算item宽度[实现3列显示]
        int useWidth = screenWidth - DensityUtils.dpToPx(MiritiaApplication.context, AppConfig.retryCount * 2 + 16);
        // Integer division drops the remainder: with a 1080 px screen and a 60 px margin, useWidth
        // is 1020 and each cell is 340 px square.
        int itemWidth = useWidth / 3;

        // 修改item大小
        itemParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.ly_cl).getLayoutParams();
        // The cast just above needs ly_cl's parent to be a LinearLayout; height and width both
        // take itemWidth so the cell stays square.
        itemParams.height = itemWidth;
        itemParams.width = itemWidth;
        viewHolder.getView(R.id.ly_cl).setLayoutParams(itemParams);

        String sptName = item.getSptName();
        String sptIcon = item.getSptIcon();
        String sptDesc = item.getSptDesc();


        // Null or empty strings become empty text.
        viewHolder.setText(R.id.item_name, TextUtils.isEmpty(sptName) ? "" : sptName);
        viewHolder.setText(R.id.item_type, TextUtils.isEmpty(sptDesc) ? "" : sptDesc);

        RoundImageView imageView = viewHolder.getView(R.id.img);
        // The image's parent must be a FrameLayout for this cast, and the image gets the same
        // square size as its cell.
        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.height = itemWidth;
        imageViewParams.width = itemWidth;
        imageView.setLayoutParams(imageViewParams);

        // An entity without an icon URL gets a fixed local image; otherwise the URL is loaded with
        // separate placeholder and error images.
        if (TextUtils.isEmpty(sptIcon)){
            ImageLoader.loadResourceImage(MiritiaApplication.context, R.drawable.thumbnail1_720p,imageView);
        }else {
            ImageLoader.loadImageWithFallback(MiritiaApplication.context, sptIcon, imageView, R.drawable.default_img_square_l, R.drawable.default_img_square_l_error);

        }

        View imgView = viewHolder.getView(R.id.img_playing);

        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        boolean mediaPlaying = PlaybackManager.getInstance().isMediaPlaying();
        // When there is no current entity, the marker and its background are left as they were.
        if (currentEntity != null) {
            if (mediaPlaying) {
                // Items are matched by idRef. A match shows the marker and starts the music_on
                // animation, and the cast requires that drawable to be an AnimationDrawable.
                if (TextUtils.equals(item.getIdRef(), currentEntity.getIdRef())) {
                    viewHolder.setGone(R.id.item_playing, true);
                    imgView.setBackgroundResource(R.drawable.music_on);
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
        }

        viewHolder.getView(R.id.img_view_selected).setVisibility(View.VISIBLE);
    }
}
