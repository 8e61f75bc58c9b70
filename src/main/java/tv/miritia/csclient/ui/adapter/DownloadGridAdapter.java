/*
 * Binds download entries into a three-column grid of cover cards whose height is 1.4 times their
 * width. For each row, convert sizes the card from the screen width and loads the cover. It then
 * adds download status, which BfpInfoManager looks up by content id. When ProgramManager resolves
 * the item's idRef to an EventEntity, it also adds cast text and the first genre. The editMode
 * flag decides whether each card shows a selection checkbox that mirrors the item's selected flag.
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
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class DownloadGridAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {
    /**
     * When true, each bound row shows a checkbox checked from the item's selected flag; when false
     * the checkbox is GONE. It is read on every bind, so existing rows change only when they are
     * next bound.
     */
    private boolean editMode;

    public DownloadGridAdapter(int layoutResId, List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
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

        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        // 计算item宽度[实现3列显示]
        int useWidth = screenWidth - DensityUtils.dpToPx(MiritiaApplication.context, AppConfig.retryCount * 2 + 16);
        // The screen width minus retryCount*2+16 dp is split into three columns; e.g. a 1080 px
        // screen with 72 px of margin leaves 1008 px, so each card is 336 px wide and
        // (int)(336*1.4) = 470 px tall.
        int itemWidth = useWidth / 3;
        int itemHeight = (int) (itemWidth * 1.4);
        // 修改item大小
        itemParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.ly_cl).getLayoutParams();
        itemParams.height = itemHeight;
        itemParams.width = itemWidth;
        viewHolder.getView(R.id.ly_cl).setLayoutParams(itemParams);

        String sptName = item.getSptName();
        // An empty name shows the literal placeholder "title".
        viewHolder.setText(R.id.item_title, TextUtils.isEmpty(sptName) ? "title": sptName);

        String sptIcon = item.getSptIcon();
        RoundImageView imageView = viewHolder.getView(R.id.img);
        // The cover image is given the same width and height as the card, so it fills the 1.4
        // height ratio.
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.height = itemHeight;
        imageViewParams.width = itemWidth;
        imageView.setLayoutParams(imageViewParams);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, sptIcon, imageView, R.drawable.default_cover_l, R.drawable.default_cover_l_error);

        // Download details exist only for items BfpInfoManager returns info for; with none, the
        // state, progress, network type and size views keep whatever they showed before.
        ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getBfpInfo(item.getContentId());
        if (bfpInfo != null) {
            // This label and the network type and size labels stay empty whenever sptName is
            // empty, even when download info exists.
            viewHolder.setText(R.id.text_state, TextUtils.isEmpty(sptName) ? "" : bfpInfo.getDownloadState());

            ProgressBar progressBar = viewHolder.getView(R.id.progress_bar);
            FrameLayout frameLayout = viewHolder.getView(R.id.frame);
            // Progress display is handed to BfpInfoManager with the raw download, status and
            // percentage values plus both the progress bar and its frame.
            BfpInfoManager.getInstance().updateProgress(bfpInfo.getDownload(), bfpInfo.getBcStatus(), bfpInfo.getPercentage(), progressBar, frameLayout);

            viewHolder.setText(R.id.text_net_type, TextUtils.isEmpty(sptName) ? "" : bfpInfo.getNetType());
            viewHolder.setText(R.id.text_size, TextUtils.isEmpty(sptName) ? "" : bfpInfo.getSize());
        }

        // Cast and genre are filled only when the idRef resolves to an EventEntity; other entity
        // types or a null lookup leave those views as they were.
        BaseEntity contentEntity = ProgramManager.getInstance().getContentEntity(item.getIdRef());
        if (contentEntity instanceof EventEntity) {
            EventEntity eventEntity = (EventEntity)contentEntity;
            Movie movie = eventEntity.getMovie();
            if (movie != null) {
                String starText = SgDataCache.getInstance().getStarringText(movie);
                viewHolder.setText(R.id.tv_index, starText);
            }

            List<GenreInfo> genres = eventEntity.getGenre();
            if (genres != null && genres.size() > 0) {
                GenreInfo genreInfo = genres.get(0);
                // The first genre's text is shown; a null first entry, or an empty or null list,
                // falls back to the all-class string.
                viewHolder.setText(R.id.store_team, genreInfo != null ? genreInfo.getText() : mContext.getString(R.string.str_all_class));
            } else {
                viewHolder.setText(R.id.store_team, mContext.getString(R.string.str_all_class));
            }
        }
    }
}
