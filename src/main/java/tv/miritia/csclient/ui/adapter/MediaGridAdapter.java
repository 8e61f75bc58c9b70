/*
 * Binds each list item into a three-column poster cell. It sizes the image from the screen width
 * and fills the title and poster from the shared SgDataCache. When BfpInfoManager has a record for
 * the item, it overlays download state and progress. When ProgramManager resolves the item to an
 * EventEntity, it adds actor and first-genre text. Text fields are reset first, since a recycled
 * holder may still show the previous item's values.
 */
package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class MediaGridAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {
    /**
     * When true, convert shows each cell's check box with the item's selected state; otherwise the
     * box is gone from the layout.
     */
    private boolean editMode;

    public MediaGridAdapter(int layoutResId, List<ItemList> data) {
        super(layoutResId, data);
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
        // These fields are cleared before the conditional branches below, because a recycled
        // holder keeps the prior item's text and those branches set it only in some cases.
        helper.setText(R.id.tv_actor, "");
        helper.setText(R.id.tv_party, "");
        helper.setText(R.id.tv_grade, "");
        int screen_width = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        int padding = AppConfig.retryCount * 2;
        int margin = 30;
        // Three columns share the width left after a padding of twice AppConfig.retryCount in dp
        // plus a 30dp margin. For example, with 38dp total at 3x density on a 1080px screen, the
        // width is (1080 - 114) / 3 = 322px and the height is (int)(322 * 1.4) = 450px.
        int imageWidth = (screen_width - DensityUtils.dipToPx(MiritiaApplication.context, (padding + margin))) / 3;
        // poster height is 1.4 times its width
        int imageHeight = (int) (imageWidth * 1.4);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.llImgContainer).getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        helper.getView(R.id.llImgContainer).setLayoutParams(layoutParams);

        String name = SgDataCache.getInstance().getItemDisplayName(item);
        // A null or empty display name becomes an empty title rather than null text.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "" : name);

        String url = SgDataCache.getInstance().getItemIconUrl(item);
        RoundImageView roundImageView = helper.getView(R.id.background);
        RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) roundImageView.getLayoutParams();
        layoutParamsImage.width = imageWidth;
        layoutParamsImage.height = imageHeight;
        // The image view gets the same size as its container, so the poster fills the cell
        // exactly.
        roundImageView.setLayoutParams(layoutParamsImage);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, url, roundImageView,
                R.drawable.poster_video_default, R.drawable.poster_video_error);
        ProgressBar download_progressbar = helper.getView(R.id.download_progressbar);
        FrameLayout downloadContainer = helper.getView(R.id.rlDownloadContainer);

        ItemBFPInfo info = BfpInfoManager.getInstance().getBfpInfo(item);
        if (info != null) {
            // State, grade and size stay blank when the item has no display name, even if a
            // download record exists.
            helper.setText(R.id.tv_state, TextUtils.isEmpty(name) ? "" : info.getDownloadState());
            //更新progressbar显示
            BfpInfoManager.getInstance().updateProgress(info.getDownload(), info.getBcStatus(),
                    info.getPercentage(), download_progressbar, downloadContainer);
            helper.setText(R.id.tv_grade, TextUtils.isEmpty(name) ? "" : info.getNetType());
            helper.setText(R.id.tv_size, TextUtils.isEmpty(name) ? "" : info.getSize());
        } else {
            // Without a download record the progress container is hidden, so a recycled cell does
            // not show another item's progress.
            downloadContainer.setVisibility(View.GONE);
            helper.setText(R.id.tv_grade, "");
            helper.setText(R.id.tv_size, "");
        }

        // Actor and genre text appear only when the id reference resolves to an EventEntity; any
        // other result leaves the cleared values.
        BaseEntity baseEntity = ProgramManager.getInstance().getContentEntity(item.getIdRef());
        if (baseEntity instanceof EventEntity) {
            EventEntity eventEntity = (EventEntity) baseEntity;
            Movie movie = eventEntity.getMovie();
            if (movie != null) {
                helper.setText(R.id.tv_actor, SgDataCache.getInstance().getStarringText(movie));
            }
            List<GenreInfo> genreInfos = eventEntity.getGenre();
            // Only the first genre is shown. The default_genre string is used when the list is
            // null or empty, or when its first entry is null.
            String type = mContext.getString(R.string.default_genre);
            if (genreInfos != null && genreInfos.size() > 0) {
                GenreInfo info1 = genreInfos.get(0);
                if (info1 != null) {
                    type = info1.getText();
                }
            }
            helper.setText(R.id.tv_party, type);
        }
        View na = helper.getView(R.id.na);
        // The marker follows isCanPlay, but a download record overrides it: the marker is visible
        // only at exactly 100 percent. For example, 99 hides it even for a playable item.
        na.setVisibility(item.isCanPlay() ? View.VISIBLE : View.INVISIBLE);
        if (info != null) {
            if (info.getPercentage() == 100) {
                na.setVisibility(View.VISIBLE);
            } else {
                na.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the adapter position as the id, so an id belongs to a position rather than an
        // item and shifts when items are inserted or removed.
        return position;
    }
}
