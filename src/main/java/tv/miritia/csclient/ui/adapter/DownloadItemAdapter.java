/*
 * Binds each ItemList entry to a download-list card that is half the content width wide and shows
 * a title, description, icon and mask, plus, in download mode, a state, size and progress body.
 * Text and icon come from the SgDataCache singleton, download status from BfpInfoManager, and the
 * known VOD entries from ProgramManager, all read fresh on every bind. The downloadMode flag fixed
 * at construction chooses between the download view and a not-finished view. It also changes how
 * the mask is decided.
 */
package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.widget.view.RoundImageView;

public class DownloadItemAdapter extends BaseQuickAdapter<ItemList, BaseViewHolder> {

    /**
     * Set once in the constructor. When true the card shows the description and download details;
     * when false it shows the not-finished string and hides the download body.
     */
    private boolean downloadMode;

    public DownloadItemAdapter(int layoutResId, List<ItemList> data, boolean downloadMode) {
        super(layoutResId, data);
        this.downloadMode = downloadMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        int screenWidth = DisplayUtil.getScreenWidth(MiritiaApplication.context);
        // Content width is the screen width less dp2px of AppConfig.retryCount * 2 + 8. With
        // retryCount 4, that removes 16 dp before the rest is halved into two columns.
        int contentWidth = screenWidth - DensityUtils.dp2px(mContext, AppConfig.retryCount * 2 + 8);
        int itemWidth = contentWidth / 2;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) helper.getView(R.id.download_item_content).getLayoutParams();
        param.width = itemWidth;
        // Height is 0.625 of width, so a 500 px wide card is 312 px tall after the int cast. The
        // image below gets the same size, so it fills the card.
        param.height = (int) (itemWidth * 0.625);
        param.topMargin = DensityUtils.dp2px(mContext, 15.0f);
        param.bottomMargin = DensityUtils.dp2px(mContext, 10.0f);
        helper.getView(R.id.download_item_content).setLayoutParams(param);

        RoundImageView imageView = (RoundImageView) helper.getView(R.id.item_iv_icon);

        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParam.width = itemWidth;
        imageParam.height = (int) (itemWidth * 0.625);
        imageView.setLayoutParams(imageParam);

        String displayName = SgDataCache.getInstance().getItemDisplayName(item);
        String description = downloadMode ? SgDataCache.getInstance().getItemDescription(item) : MiritiaApplication.context.getString(R.string.program_not_finish_download);
        // Empty or null text is replaced with an empty string, so a recycled holder never keeps
        // the previous item's text.
        helper.setText(R.id.download_item_tv_title, TextUtils.isEmpty(displayName) ? "" : displayName);
        helper.setText(R.id.download_item_tv_desc, TextUtils.isEmpty(description) ? "" : description);

        String iconUrl = SgDataCache.getInstance().getItemIconUrl(item);
        ImageLoader.loadImageWithFallback(MiritiaApplication.context, iconUrl, imageView, R.drawable.img_default_horizontal, R.drawable.img_default_horizontal_error);

        View maskView = helper.getView(R.id.item_v_mask);
        maskView.setVisibility(item.isCanPlay() ? View.VISIBLE : View.INVISIBLE);   //是否可以播放的遮罩

        // The mask is decided in stages and the last write wins: first isCanPlay, then download
        // status when present (visible only at exactly 100 percent), then the non-download rules
        // further down.
        ItemBFPInfo bfpInfo = BfpInfoManager.getInstance().getBfpInfo(item);
        if(null != bfpInfo){
            if (bfpInfo.getPercentage() == 100) { //进度为100时显示遮罩
                maskView.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        ProgressBar pb = (ProgressBar) helper.getView(R.id.download_item_pb_progress);
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.download_item_fl_body);

        if (downloadMode) {
            if(null != bfpInfo) {
                // State and size are blanked when the item has no display name, but the progress
                // is still passed on.
                String stateDesc = TextUtils.isEmpty(displayName) ? "" : bfpInfo.getDownloadState();
                helper.setText(R.id.download_item_tv_state, stateDesc);

                // Drawing of the progress bar and body frame is left to updateDownloadProgress,
                // using the raw download, bcStatus and percentage values. This branch does not set
                // the frame's visibility itself.
                BfpInfoManager.getInstance().updateDownloadProgress(bfpInfo.getDownload(), bfpInfo.getBcStatus(), bfpInfo.getPercentage(), pb, frameLayout);
                String size = TextUtils.isEmpty(displayName) ? "" : bfpInfo.getSize();
                helper.setText(R.id.download_item_tv_size, size);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        VODInfo currentInfo = null;
        // The map may be null. In that case currentInfo stays null and the last mask rule never
        // fires.
        LinkedHashMap<String, VODInfo> vodInfoMap = ProgramManager.getInstance().getVodInfoMap();
        if (null != vodInfoMap) {
            currentInfo = vodInfoMap.get(item.getIdRef());
        }

        // Outside download mode, an item with no download status has its mask hidden, and an item
        // found in the VOD map by its idRef has it shown; when both hold, the second check wins.
        // Example: not in download mode, no bfpInfo, idRef present in the map, so the mask ends up
        // visible.
        if(!downloadMode && (null == bfpInfo)){
            maskView.setVisibility(View.INVISIBLE);
        }
        if(!downloadMode && (null != currentInfo)){
            maskView.setVisibility(View.VISIBLE);
        }
    }
}
