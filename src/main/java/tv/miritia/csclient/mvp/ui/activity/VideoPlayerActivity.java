/*
 * Plays the current entry held by the shared player manager and keeps the media controller, the
 * detail panel and the playlist overlays in step with it. In portrait the video sits in
 * flVideoView above either the movie introduction or a portrait playlist; in landscape the same
 * player view moves into fullScreen. refreshMovieInfo is the central refresh: it classifies the
 * entry into playMode and isVodContent and then updates layout, seek bar, prev/next, collect and
 * save controls. Saving goes from the controller to queryVodAddress and the presenter. A 403
 * status opens BoxPermissionsActivity, and a successful result retries the same request through
 * onActivityResult. initData must run before initViews, because refreshMovieInfo uses
 * mediaController without a null check.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lib.log.core.LogPrinter;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.callback.PlaceholderView;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.BfpSaveTag;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.EmptyMarker;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.playback.playlist.PlayListPanel;
import tv.miritia.csclient.playback.playlist.PlaylistView;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.media.CustomMediaController;
import tv.miritia.csclient.widget.media.VideoPlayView;
import tv.miritia.csclient.widget.view.ExpandableTextView;

/**
 * 播放
 */

public class VideoPlayerActivity extends BaseActivity
        implements CustomMediaController.MediaControllerListener,
        EmptyMarker, TabLayout.OnTabSelectedListener, PlaceholderView, HomeView {
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. It is set on start and on each orientation change, and read by updateLayoutVisibility.
     */
    private static boolean isPortrait = true; // 是否为竖屏模式
    /**
     * Static like isPortrait. computePlayMode sets it to 100, 101 or 102, and
     * updateLayoutVisibility only distinguishes 102 from the rest.
     */
    private static int playMode = 100;
    /**
     * 媒体控制器
     */
    tv.miritia.csclient.widget.media.CustomMediaController mediaController;
    /**
     * Created in initViews. Its results come back through showVodList, showNetworkStatus,
     * showNetworkFailure and the other view callbacks below.
     */
    private VodPresenter presenter;
    private List<BaseEntity> entityList = new ArrayList<>();
    /**
     * 是否已收藏
     */
    private boolean isCollected = false;
    private boolean pendingReload = false;
    /**
     * 是否已保存
     */
    private boolean isSaved = false;
    /**
     * 是否为只点播类节目
     */
    private boolean isVodContent = true;
    private int playState = 0;
    /**
     * Copied from playerManager.isControllerReady() at each refresh. Clicks on the play-list and
     * program-list buttons are ignored while it is false.
     */
    private boolean programListEnabled = false;
    /**
     * Receives videoPlayView while in landscape and is emptied and hidden on return to portrait.
     */
    @BindView(R.id.fl_fullscreen)
    FrameLayout fullScreen;
    /**
     * Portrait host of the player view, also returned as the content container. initData sizes it
     * to the screen width and width / 1.78 in height.
     */
    @BindView(R.id.fl_video_view)
    FrameLayout flVideoView;
    @BindView(R.id.etv_movie_detail)
    ExpandableTextView etvMovieDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 实时更新网络状态
     */
    @BindView(R.id.tv_network_type)
    TextView tvNetworkType;
    /**
     * 实时更新电影名称
     */
    @BindView(R.id.tv_movie_title)
    TextView tvMovieTitle;
    /**
     * 实时更新主演
     */
    @BindView(R.id.tv_movie_starring)
    TextView tvMovieStarring;
    /**
     * 实时更新类型
     */
    @BindView(R.id.tv_movie_type)
    TextView tvMovieType;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    /**
     * Holds the portrait playlist. It is hidden in landscape and whenever playMode is 102.
     */
    @BindView(R.id.ll_list_portrait)
    LinearLayout rlListPortrait;
    @BindView(R.id.sv_movie_introduction)
    ScrollView svMovieIntroduction;
    /**
     * Overlay shared by the channel panel and the list panel. Each show method empties it first,
     * so it holds at most one of them, and the back key hides it before doing anything else.
     */
    @BindView(R.id.rl_channel)
    RelativeLayout rlChannel;
    @BindView(R.id.iv_guide_1)
    ImageView ivGuide1;
    @BindView(R.id.iv_guide_2)
    ImageView ivGuide2;
    @BindView(R.id.iv_guide_3)
    ImageView ivGuide3;

    /**
     * Created in initViews when a PowerManager is available, acquired in onResume and released in
     * onStop. It stays null otherwise, which every use checks.
     */
    private PowerManager.WakeLock wakeLock;
    private Activity hostActivity;
    /**
     * Panels are built on first use and reused afterwards. onDestroy releases each one and sets
     * the field back to null.
     */
    private PlaylistView portraitListPanel;
    private PlayListPanel channelPanel;
    private PlaylistView listPanel;
    /**
     * Changed only in onConfigurationChanged and starts false. onPlayNext reads it to choose which
     * container the player binds to.
     */
    private boolean isLandscape;
    /**
     * Computed by updatePrevNextIcons from the playlist position. skipTrack will not move past
     * either end of the list while these are false.
     */
    private boolean hasPrevious;
    private boolean hasNext;


    /**
     * Registered on the first-open guide dialog. When the dialog closes it resets the play/pause
     * button to match whether media is actually playing.
     */
    class ControllerHideListener implements GuideDialog.GuideDialogListener {
        VideoPlayerActivity activity;

        ControllerHideListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            mediaController.updateBtnPlayPause(playerManager.isMediaPlaying());
        }
    }

    /**
     * Installed on the seek bar for VOD-only content. Returning false leaves the touch unconsumed,
     * so the seek bar still receives it.
     */
    class VideoTouchConsumer implements View.OnTouchListener {
        VideoPlayerActivity activity;

        VideoTouchConsumer(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * True when the current entry's idRef has BFP info cached in the program manager, otherwise
     * when getContentTypeOf resolves it to 1004. Example: an entry of type 1005 whose idRef
     * resolves to 1004 counts as a movie even with nothing cached. No current entity gives false.
     */
    private boolean isMovie() {
        BaseEntity playItem = playerManager.getCurrentEntity();
        if (playItem != null) {
            LinkedHashMap<String, BFPInfo> bfpInfoList = ProgramManager.getInstance().getBfpInfoMap();
            if (bfpInfoList != null && bfpInfoList.get(playItem.getIdRef()) != null) {
                return true;
            }
        }
        if (playItem != null) {
            return (getContentTypeOf(playItem)) == 1004;
        }
        return false;

    }

    /**
     * Same lookup as the first test in isMovie, without the content-type fallback. The result is
     * passed to the controller through setBiefile.
     */
    private boolean isBfpCached() {
        BaseEntity playItem = playerManager.getCurrentEntity();
        if (playItem != null) {
            LinkedHashMap<String, BFPInfo> bfpInfoList = ProgramManager.getInstance().getBfpInfoMap();
            if (bfpInfoList != null && bfpInfoList.get(playItem.getIdRef()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-null current entity. It reads the raw content type, not the one from
     * getContentTypeOf, so a type of 0 or 1106 falls through to false. Type 1004 is never
     * VOD-only; 1002 and 1003/1005 are decided below.
     */
    private boolean isVodOnlyContent() {
        BaseEntity entity = playerManager.getCurrentEntity();
        if (entity.getContentType() == 1004) {
            return false;
        } else if (entity.getContentType() == 1002) {
            // For 1002, an entry without an idRef cannot have VOD info and counts as VOD-only, as
            // does a missing VOD map.
            if (TextUtils.isEmpty(entity.getIdRef()))
                return true;
            LinkedHashMap<String, VODInfo> vodMap = ProgramManager.getInstance().getVodInfoMap();
            if (vodMap != null) {
                // true when the entity has no VOD info
                return vodMap.get(entity.getIdRef()) == null;
            }
            return true;
        } else if (entity.getContentType() == 1003
                || entity.getContentType() == 1005) {
            // For 1003 and 1005 the decision uses the current playlist item rather than the
            // entity. A null item or an empty idRef gives false, which is the opposite of the 1002
            // rule.
            PlayListInfo pli = playerManager.getCurrentPlayItem();
            if (pli != null) {
                String idRef = pli.getIdRef();
                if (TextUtils.isEmpty(idRef))
                    return false;
                BaseEntity pe = ProgramManager.getInstance().getContentEntity(idRef);
                // Only a ProgramEntity can be VOD-only here. If the item has an item id, the
                // answer is true without checking the map. If it has none, the answer is true only
                // when the VOD map lacks the idRef, or when the map is null.
                if (pe instanceof ProgramEntity) {
                    if (TextUtils.isEmpty(pli.getItemId())) {
                        LinkedHashMap<String, VODInfo> vodMap = ProgramManager.getInstance().getVodInfoMap();
                        if (vodMap != null) {
                            return vodMap.get(pli.getIdRef()) == null;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The panel is created once and then only has its selection refreshed. The caller must make
     * rlChannel visible, and adding this panel replaces the list panel if that was shown.
     */
    private void showChannelList() {
        rlChannel.removeAllViews();
        if (channelPanel == null) {
            channelPanel = new PlayListPanel(this);
            channelPanel.setListener(new VideoChannelHideListener(this));
            channelPanel.start();
        } else {
            channelPanel.refreshSelection();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View container = channelPanel.getView();
        container.setLayoutParams(lp);
        rlChannel.addView(container);
    }

    /**
     * Bound to the reload button. It makes the same call initViews uses to start playback.
     */
    private void restartPlayback() {
        playerManager.playPrevious();
    }

    /**
     * Landscape playlist overlay with a close button. A reused panel scrolls back to the selected
     * entry.
     */
    private void showListPanel() {
        rlChannel.removeAllViews();
        if (listPanel == null) {
            listPanel = new PlaylistView(this);
            listPanel.setPlaylistHidden(false);
            listPanel.setCloseVisible(true);
            listPanel.setListener(new VideoChannelPanelHider(this));
            listPanel.setup();
        } else {
            listPanel.scrollToSelected();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View container = listPanel.getRootView();
        container.setLayoutParams(lp);
        rlChannel.addView(container);
    }

    /**
     * Only initViews calls this. The playlist header is hidden and there is no close button,
     * because the panel is embedded in the page and not shown as an overlay.
     */
    private void showPortraitList() {
        if (portraitListPanel == null) {
            portraitListPanel = new PlaylistView(this);
            portraitListPanel.setPlaylistHidden(true);
            portraitListPanel.setCloseVisible(false);
            portraitListPanel.setup();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View container = portraitListPanel.getRootView();
        container.setLayoutParams(lp);
        rlListPortrait.addView(container);
    }

    /**
     * The server-side save toggle. It sends the entry's global file id and a JSON tag, then calls
     * delete when isSaved is set and add otherwise; isSaved was last refreshed by
     * updateSaveButton. An entry without an item id, or with an spt content type of 0, gets the
     * error toast and sends nothing. A null entity is ignored silently.
     */
    private void queryVodAddress() {
        BaseEntity entity = playerManager.getCurrentEntity();
        if (entity == null) {
            return; // nothing to do
        }
        long gfid = BfpInfoManager.getInstance().getGlobalFileId(entity);
        CSServerVodPost vodPost = new CSServerVodPost();
        vodPost.setGlobalFileId(gfid);
        String itemId = entity.getItemId();
        int contentType = entity.getSptContentType();
        if (!TextUtils.isEmpty(itemId) && contentType != 0) {
            BfpSaveTag tag = new BfpSaveTag();
            tag.setContentType(contentType);
            tag.setItemId(itemId);
            // Gson turns the tag object into its JSON string, and the request carries that string
            // as its tag.
            Gson gson = new Gson();
            String strTag = gson.toJson(tag);
            vodPost.setTag(strTag);
            if (isSaved)
                presenter.deleteVod(vodPost);
            else
                presenter.addVod(vodPost);
        } else {
            ToastUtil.showToast("数据异常");
        }
    }

    /**
     * Reduces an entity to 1001–1004, 1106 or 0. A type of 0 is first replaced by the program
     * manager's entity for its idRef, and null gives 0. Type 1005 is looked up by idRef and falls
     * back to the spt type. Example: a 1005 entry mapping to 1003 returns 1003; one mapping to 0
     * with spt type 1106 returns 0.
     */
    private int getContentTypeOf(BaseEntity entity) {
        if (entity.getContentType() == 0) {
            entity = ProgramManager.getInstance().getContentEntity(entity.getIdRef());
        }
        if (entity == null) {
            return 0;
        }
        int contentType = entity.getContentType();
        String idRef = entity.getIdRef();
        if (contentType != 1106) {
            switch (contentType) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    return contentType;
                case 1005:
                    contentType = ProgramManager.getInstance().getContentType(idRef);
                    if (contentType == 0) {
                        contentType = entity.getSptContentType();
                    }
                    switch (contentType) {
                        case 1001:
                        case 1002:
                        case 1003:
                        case 1004:
                            return contentType;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Reached by every other type and by 1005 entries that did not resolve to 1001–1004.
            contentType = 0;
        }
        return contentType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_player_csc;
    }

    @Override
    protected FrameLayout getContentContainer() {
        return flVideoView;
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    /**
     * Requires a current entity, because its item id is read for the title. The wake lock is only
     * created here and is held from onResume. Playback starts after the video view is restored,
     * and the panels exist before refreshMovieInfo scrolls or refreshes them.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void initViews() {
        registerNetworkReceiver();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen and CPU on while held. ON_AFTER_RELEASE keeps the
            // screen on a little longer after release.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "power_lock");
        }

        serverManager = AccountManager.getInstance();
        presenter = new VodPresenter(this, new CSServerModuleImpl());
        presenter.start();
        BaseEntity playItem = playerManager.getCurrentEntity();
        String filmName = SgDataCache.getInstance().getItemDisplayName(SgDataCache.getInstance().getItemList(playItem.getItemId()));
        tvTitle.setText(filmName);
        playerManager.restoreVideoView();
        playerManager.playPrevious();
        showPortraitList();
        showListPanel();
        // The field is static, so it is reset here rather than trusting a value left by an earlier
        // instance.
        isPortrait = true;
        refreshMovieInfo();
        refreshCollectState();
        updateCollectIcon();
        videoPlayView.setShowController(true);
        reloadVodData();
        showFirstOpenGuide();
    }


    /**
     * Puts the controller into a neutral state: the seek bar is disabled at 0, and share and save
     * are disabled. refreshMovieInfo and updateSaveButton later enable what applies to the current
     * entry.
     */
    @Override
    public void initData() {
        hostActivity = this;
        videoPlayView.setMediaControllerContext(this);
        videoPlayView.startOrientationListener(this);
        mediaController = videoPlayView.getMediaController();
        mediaController.setMediaControllerListener(this);
        mediaController.getSeekBar().setEnabled(false);
        mediaController.getSeekBar().setProgress(0);
        mediaController.getFlList().setVisibility(View.VISIBLE);
        mediaController.getIvShare().setImageResource(R.drawable.ic_play_share);
        mediaController.getIvShare().setEnabled(false);
        mediaController.getFlSave().setEnabled(false);
        mediaController.updateBtnPlayPause(playerManager.isMediaPlaying());

        tvTitle.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flVideoView.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives a height of (int)(1080 / 1.78) = 606.
        int w = DisplayUtil.getScreenWidth(context);
        params.width = w;
        params.height = (int) (w / 1.78);
        flVideoView.setLayoutParams(params);
    }

    @Override
    protected void initSettings() {
        super.initSettings();
    }

    /**
     * Both permission screens end the same way. On RESULT_OK the save toggle is retried, and
     * isSaved again decides between add and delete. Cancelled results and other request codes do
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BoxPermissionsActivity.REQUEST_CODE_DELETE && resultCode == RESULT_OK) {
            queryVodAddress();
        } else if (requestCode == BoxPermissionsActivity.REQUEST_CODE_SAVE && resultCode == RESULT_OK) {
            queryVodAddress();
        }
    }

    /**
     * 更新save按钮的图标
     */
    private void updateSaveButton() {
        // canSave decides whether the controls are usable at all. isSaved chooses the icon and is
        // the flag queryVodAddress reads. Both the image and its frame are enabled or disabled
        // together.
        BaseEntity item = playerManager.getCurrentEntity();
        boolean isValid = BfpInfoManager.getInstance().canSave(item);
        isSaved = BfpInfoManager.getInstance().isSaved(item);
        if (isValid) {
            mediaController.getIvSave().setImageResource(isSaved ? R.drawable.ic_save_selected : R.drawable.ic_save_unselected);
            mediaController.getIvSave().setEnabled(true);
            mediaController.getFlSave().setEnabled(true);
        } else {
            mediaController.getIvSave().setImageResource(R.drawable.ic_save_invalid);
            mediaController.getIvSave().setEnabled(false);
            mediaController.getFlSave().setEnabled(false);
        }
    }

    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> list) {
        // The returned list is only logged. The call refreshes the save button from the managers'
        // state.
        LogPrinter.print(logTag + "queryCSServerVodSuccess: list=" + list);
        updateSaveButton();
    }

    @Override
    public void showServerResponse(CsServerResponse response) {

    }

    @Override
    public void showServerError(CsServerResponse response) {

    }

    @Override
    public void showLiveProgram(LiveProgramResponse response) {

    }

    /**
     * Each player callback below calls the base handler first, then sets the play/pause icon. Only
     * onStarted shows the playing state.
     */
    @Override
    public void onErrorOccurred() {
        super.onErrorOccurred();
        mediaController.updateBtnPlayPause(false);
    }

    @Override
    public void onStarted() {
        super.onStarted();
        mediaController.updateBtnPlayPause(true);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();


        mediaController.updateBtnPlayPause(false);
    }

    /**
     * Brings the details and the selection in every panel built so far in line with the new
     * current entry. The null checks cover panels not yet built or already released.
     */
    @Override
    public void onStopRequested() {
        super.onStopRequested();
        refreshMovieInfo();
        if (portraitListPanel != null)
            portraitListPanel.scrollToSelected();
        if (listPanel != null)
            listPanel.scrollToSelected();
        if (channelPanel != null)
            channelPanel.refreshSelection();
    }

    /**
     * Re-binds the player to the container for the current orientation: flVideoView in portrait,
     * fullScreen in landscape.
     */
    @Override
    public void onPlayNext() {
        super.onPlayNext();
        if (!isLandscape) {
            playerManager.bindContainer(flVideoView);
        } else {
            playerManager.bindContainer(fullScreen);
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        mediaController.updateBtnPlayPause(false);
    }

    @Override
    public void showError(String string) {
        LogPrinter.print(logTag + "queryCSServerVodFailed:errMsg= " + string);
    }

    @Override
    public void showMessage(String message) {
        // The message argument is not shown; a fixed network-error string is displayed instead.
        ActivityUtils.showTip(context.getString(R.string.txt_csserver_network_error), false);
    }

    @Override
    public void showCancelError(String ip) {
        ActivityUtils.showTip(context.getString(R.string.txt_network_error_retry), false);
    }

    /**
     * Status 403 asks for permission with the delete request code, and status 0 reports success
     * and refreshes the save state and VOD list. Any other status is ignored here.
     */
    @Override
    public void showNetworkFailure(CsServerNetworkStatus status) {
        if (status.getStatus() == 403) {
            Intent intent = new Intent(VideoPlayerActivity.this, BoxPermissionsActivity.class);
            startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE_DELETE);
        } else if (status.getStatus() == 0) {
            ActivityUtils.showTip(context.getString(R.string.txt_csserver_network_ok), true);
            updateSaveButton();
            reloadVodData();
        }
    }

    /**
     * Like showNetworkFailure, but 403 uses the save request code and any status other than 403 or
     * 0 shows the retry tip.
     */
    @Override
    public void showNetworkStatus(CsServerNetworkStatus networkStatus) {
        if (networkStatus.getStatus() == 403) {
            Intent intent = new Intent(VideoPlayerActivity.this, BoxPermissionsActivity.class);
            startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE_SAVE);
        } else if (networkStatus.getStatus() == 0) {
            updateSaveButton();
            ActivityUtils.showTip(context.getString(R.string.txt_csserver_network_recovered), true);
            reloadVodData();
        } else {
            ActivityUtils.showTip(context.getString(R.string.txt_network_error_retry), false);
        }
    }

    private void reloadVodData() {
        presenter.queryVodList();
    }

    /**
     * On removal, success is always reported. On adding, the result of addFavourite picks the tip.
     * Afterwards the state is read back from AccountManager rather than flipped locally, so the
     * icon shows what was actually stored. A null entity changes nothing and shows no tip.
     */
    private void toggleCollect() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        if (isCollected) {
            if (entity != null) {
                AccountManager.getInstance().removeFavourite(entity);
                ActivityUtils.showTip(context.getString(R.string.txt_del_collect_success), true);
            }
        } else {
            if (entity != null) {
                if (AccountManager.getInstance().addFavourite(entity)) {
                    ActivityUtils.showTip(context.getString(R.string.txt_add_collect_success), true);
                } else {
                    ActivityUtils.showTip(context.getString(R.string.txt_add_collect_failed), false);
                }
            }
        }
        refreshCollectState();
        updateCollectIcon();
    }

    private void refreshCollectState() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        isCollected = AccountManager.getInstance().isFavourite(entity);
    }

    /**
     * The null checks let this run before initData has assigned the controller.
     */
    private void updateCollectIcon() {
        if (isCollected) {
            if (mediaController != null)
                mediaController.getIvCollect().setImageResource(R.drawable.ic_vod_collect_selected);
        } else {
            if (mediaController != null)
                mediaController.getIvCollect().setImageResource(R.drawable.ic_vod_collect_unselected);
        }
    }

    /**
     * INVISIBLE keeps the space these views take, so the controller layout does not shift between
     * VOD-only and seekable content.
     */
    private void hideProgressControls() {
        mediaController.getSeekBar().setVisibility(View.INVISIBLE);
        mediaController.getTvAllTime().setVisibility(View.INVISIBLE);
        mediaController.getTvCurrentTime().setVisibility(View.INVISIBLE);
    }

    private void showProgressControls() {
        mediaController.getSeekBar().setVisibility(View.VISIBLE);
        mediaController.getTvAllTime().setVisibility(View.VISIBLE);
        mediaController.getTvCurrentTime().setVisibility(View.VISIBLE);
    }

    private void updateReloadButton() {
        // GONE removes the reload button from the layout entirely for content that is not
        // VOD-only.
        mediaController.getBtnReload().setVisibility(isVodContent ? View.VISIBLE : View.GONE);
    }

    private void updateProgramListButton() {
        // The flag is only updated here, so it reflects controller readiness at the last refresh.
        if (playerManager.isControllerReady()) {
            programListEnabled = true;
        } else {
            programListEnabled = false;
        }
        mediaController.getIvProgramList().setEnabled(programListEnabled);

    }

    /**
     * The checks are ordered: a movie is 102 even if it is also VOD-only. Otherwise VOD-only gives
     * 100, and anything else gives 101.
     */
    private void computePlayMode() {
        if (isMovie()) {
            playMode = 102;
        } else if (isVodOnlyContent()) {
            playMode = 100;
        } else {
            playMode = 101;
        }
    }

    private void updateLayoutVisibility() {
        // Portrait with mode 102 shows the introduction and hides the list. Portrait with any
        // other mode shows the list. Landscape hides both.
        svMovieIntroduction.setVisibility(isPortrait && playMode == 102 ? View.VISIBLE : View.GONE);
        rlListPortrait.setVisibility(!isPortrait || playMode == 102 ? View.GONE : View.VISIBLE);
        // The overlay is only hidden here, never shown, so returning to portrait closes any open
        // channel or list panel.
        if (isPortrait && rlChannel.getVisibility() == View.VISIBLE) {
            rlChannel.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新电影名
     */
    private void refreshMovieInfo() {
        // Requires a current entity. The order matters: computePlayMode feeds
        // updateLayoutVisibility, and the introduction's visibility then decides whether the
        // detail views below are filled.
        BaseEntity curItem = playerManager.getCurrentEntity();
        ItemList itemList = SgDataCache.getInstance().getItemList(curItem.getItemId());
        String filmName = SgDataCache.getInstance().getItemDisplayName(itemList);

        if (mediaController.getTvFileName() != null)
            mediaController.getTvFileName().setText(TextUtils.isEmpty(filmName) ? "" : filmName);
        computePlayMode();
        updateProgramListButton();
        updateLayoutVisibility();
        updatePrevNextIcons();
        // Details are only written while the introduction is visible, which means portrait and
        // mode 102. In any other state the old text stays.
        if (svMovieIntroduction.getVisibility() == View.VISIBLE) {
            tvMovieTitle.setText(TextUtils.isEmpty(filmName) ? "" : filmName);
            BaseEntity itemEntity = ProgramManager.getInstance().getContentEntity(curItem.getIdRef());
            // Starring and genre come only from an EventEntity, and only the first genre is used.
            // An empty genre list or a null first entry shows the unknown string.
            if (itemEntity instanceof EventEntity) {
                EventEntity event = (EventEntity) itemEntity;
                Movie movie = event.getMovie();
                if (movie != null) {
                    String actorList = SgDataCache.getInstance().getStarringText(movie);

                    tvMovieStarring.setText(actorList);
                }

                List<GenreInfo> genreInfoList = event.getGenre();
                if (genreInfoList != null && genreInfoList.size() > 0) {
                    GenreInfo genreInfo = genreInfoList.get(0);
                    String genreText = genreInfo != null ? genreInfo.getText() : getString(R.string.msg_unknown);
                    tvMovieType.setText(genreText);
                } else {
                    tvMovieType.setText(getString(R.string.msg_unknown));
                }

            }
            // Without BFP info for the entry, the network type keeps its previous text.
            ItemBFPInfo itemBFPInfo = BfpInfoManager.getInstance().getItemBfpInfo(curItem.getIdRef());
            if (itemBFPInfo != null) {
                String networkType = itemBFPInfo.getNetType();
                tvNetworkType.setText(networkType);
            }
            PlayListInfo pli = PlaybackManager.getInstance().getCurrentPlayItem();
            if (pli != null) {
                // If the item list lookup returns null, the description view is left as it was.
                ItemList item = SgDataCache.getInstance().getItemList(pli.getItemId());
                if (item != null) {
                    String desc = SgDataCache.getInstance().getItemDescription(item);
                    if (!TextUtils.isEmpty(desc)) {
                        etvMovieDetail.setText(desc);
                        etvMovieDetail.setVisibility(View.VISIBLE);
                    } else {
                        etvMovieDetail.setVisibility(View.GONE);
                    }
                }
            } else {
                etvMovieDetail.setVisibility(View.GONE);
            }
        }

        // Recomputed after the layout steps above. It drives the reload button, the seek bar
        // listener, the progress views and the flags passed to the controller.
        isVodContent = isVodOnlyContent();
        updateReloadButton();
        SeekBar seekBar = mediaController.getSeekBar();
        if (seekBar != null) {
            if (isVodContent) {
                seekBar.setOnTouchListener(new VideoTouchConsumer(this));
                hideProgressControls();
            } else {
                showProgressControls();
            }
        }
        boolean isBfpCached = isBfpCached();
        // The live flag passed to the controller is the VOD-only result.
        mediaController.setLive(isVodContent);
        mediaController.setBiefile(isBfpCached);

        mediaController.getSeekBar().setEnabled(!isVodContent); // Disable seek if only VOD
        mediaController.getSeekBar().setProgress(0); // Reset seek bar's progress

        if (!isVodContent) {
            mediaController.getSeekBar().setThumb(ContextCompat.getDrawable(this, R.drawable.ic_play_seek));
            showProgressControls();
        } else {
            mediaController.getSeekBar().setThumb(null);
            hideProgressControls();
        }
        mediaController.setControllerIcon();

        refreshCollectState();
        updateCollectIcon();
        // This runs after setControllerIcon, so hiding the icons is the last change made to them
        // for type 1106.
        if (curItem.getContentType() == 1106)
        {
            mediaController.setControllerIconGone();
        }

        // Done last, so the save controls reflect the entry that has just been shown.
        updateSaveButton();
    }

    /**
     * 更新翻页三角形箭头图标
     */
    private void updatePrevNextIcons() {

        // Both start true, so a null playlist leaves both arrows enabled. Examples: size 3 at
        // index 0 gives previous false and next true; index 2 gives next false. Size 1, or an
        // empty list at index 0, gives both false.
        hasPrevious = true;
        hasNext = true;
        int idx = playerManager.getPlayerIndex();
        List<PlayListInfo> list = playerManager.getPlayList();
        if (list != null) {
            if (idx <= 0)
                hasPrevious = false;
            if (idx >= (list.size() - 1))
                hasNext = false;
        }
        mediaController.getIvReturn().setImageResource(hasPrevious ? R.drawable.ic_play_prev_enabled : R.drawable.ic_play_prev_disabled);
        mediaController.getIvNext().setImageResource(hasNext ? R.drawable.ic_play_next_enabled : R.drawable.ic_play_next_disabled);

    }

    @Override
    public void onMediaControllerClickListener(View view) {
        // Dispatches every controller button. Several buttons share one action, such as the flat
        // and VOD-style previous, next and play buttons.
        int viewID = view.getId();
        switch (viewID) {
            case R.id.fl_collect:
                toggleCollect();
                break;
            case R.id.fl_return:
            case R.id.iv_vod_backward:
                skipTrack(false);
                break;
            case R.id.fl_next:
            case R.id.iv_vod_forward:
                skipTrack(true);
                break;
            case R.id.fl_play:
            case R.id.iv_vod_video_playpause:
                playerManager.togglePlayPause();
                break;
            case R.id.fl_save:  // save file
                queryVodAddress();
                break;
            case R.id.btn_reload:
                restartPlayback();
                break;
            case R.id.fl_card_toggle:
                ToastUtil.showToast("该功能正在开发");
                break;
            case R.id.fl_play_list:
            case R.id.fl_program_list:
                // Returning here has the same effect as break, since nothing follows the switch.
                if (!programListEnabled)
                    return;
                rlChannel.setVisibility(View.VISIBLE);
                showChannelList();
                break;
            case R.id.fl_list:
                // If either panel is already open, nothing happens; the list panel is only built
                // or shown while the overlay is hidden.
                boolean visible = rlChannel.getVisibility() == View.VISIBLE;
                if (visible) {
                    return;
                }
                rlChannel.setVisibility(View.VISIBLE);
                showListPanel();
                break;
            case R.id.iv_fullscreen: // exit full screen
                // In landscape this button only rotates back to portrait. In portrait it closes
                // the player.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.fl_imageQuality:
            case R.id.iv_change_mode:
                videoPlayView.toggleAspectRatio();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void showDownloadResult(CsServerResponse response) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orient = newConfig.orientation;
        // isLandscape is updated even when there is no player view. isPortrait is only updated
        // together with the view move below.
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else if (orient == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        if (videoPlayView != null) {
            videoPlayView.onChanged(newConfig);
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = true;
                fullScreen.setVisibility(View.GONE);
                // fullScreen is emptied before the view is added to flVideoView, because a view
                // that still has a parent cannot be added to another ViewGroup.
                fullScreen.removeAllViews();
                updateLayoutVisibility();
                flVideoView.removeAllViews();
                flVideoView.addView(videoPlayView);
                videoPlayView.setControllerVisible();
                videoPlayView.updateControllerUi(true);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = false;
                ViewGroup parent = (ViewGroup) videoPlayView.getParent();
                // Without a parent the method returns early, after isPortrait has been set false
                // but before any layout change.
                if (parent == null)
                    return;
                // Removing all children of the old parent detaches the player view, and also
                // anything else placed in that container.
                parent.removeAllViews();
                fullScreen.addView(videoPlayView);
                updateLayoutVisibility();
                fullScreen.setVisibility(View.VISIBLE);
                videoPlayView.setControllerVisible();
                videoPlayView.updateControllerUi(false);
                // Shown only on the first landscape switch ever, tracked by a stored preference.
                showVolumeBrightnessGuide();
            }
        }
    }

    /**
     * Detaches the controller listener and context, and releases each panel's handler before
     * dropping the reference. This stops callbacks from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayView != null) {
            videoPlayView.setMediaControllerContext(null);
        }
        if (mediaController != null) {
            mediaController.setMediaControllerListener(null);

        }
        if (portraitListPanel != null) {
            portraitListPanel.releaseHandler();
            portraitListPanel = null;
        }
        if (channelPanel != null) {
            channelPanel.release();
            channelPanel = null;
        }
        if (listPanel != null) {
            listPanel.releaseHandler();
            listPanel = null;
        }
        if (videoPlayView != null) {
            videoPlayView.stopOrientationListener(this);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back works in stages: it closes the overlay, then leaves landscape, then
                // finishes. The key is always consumed.
                boolean show = (rlChannel.getVisibility() == View.VISIBLE);
                if (show) {
                    rlChannel.setVisibility(View.GONE);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback resumes after the activity is restarted unless it is already playing.
        if (!playerManager.isMediaPlaying()) {
            playerManager.resumeOrPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            // With reference counting off, a single release in onStop frees the lock however many
            // times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        if (!playerManager.isMediaPlaying()) {
            playerManager.resumeOrPlay();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The check avoids registering twice across repeated starts. Any failure is printed
            // and not rethrown.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null) {
            wakeLock.release();
        }
        // In cast mode playback keeps going when the activity stops; otherwise it is paused.
        boolean inPlayer = PlaybackManager.getInstance().isCastMode();
        if (!inPlayer && playerManager.isMediaPlaying()) {
            playerManager.doPause();
        }
    }

    @Override
    public void showHome() {

    }

    @Override
    public void hideLoading() {

    }

    private void showFirstOpenGuide() {
        // The flag is cleared before the guide is shown, so the guide appears only once even if it
        // is not dismissed normally. The controller stays visible while the guide is up.
        boolean isFirstOpenVideo = PrefsUtil.get(MiritiaApplication.context, "is_first_open_video", true);
        if (isFirstOpenVideo) {
            PrefsUtil.put(MiritiaApplication.context, "is_first_open_video", false);
            mediaController.controllerShowAlways();
            GuideDialog dialog = GuideDialog.getInstance();
            dialog.attach(this);
            dialog.show();
            dialog.setListener(new ControllerHideListener(this));
        }
    }

    private void showVolumeBrightnessGuide() {
        // Same one-time pattern as the first-open guide, with its own preference key.
        boolean isFirstOpenVideoVolBri = PrefsUtil.get(MiritiaApplication.context,
                "is_first_open_video_volume_brightness", true);
        if (isFirstOpenVideoVolBri) {
            PrefsUtil.put(MiritiaApplication.context, "is_first_open_video_volume_brightness", false);
            GuideDialog dialog = GuideDialog.getInstance();
            dialog.attach(this);
            dialog.showVolumeAndBrightness();
        }
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        // The top-left button closes the player, and the top-right button goes to the home screen.
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                ActivityUtils.goHome(this.context);
                break;
        }
    }

    public void skipTrack(boolean next) {
        // The flags come from the last updatePrevNextIcons. When the flag for that direction is
        // false, the click does nothing.
        if (next) {
            if (hasNext) {
                playerManager.playNext();
            }
        } else {
            if (hasPrevious) {
                playerManager.restartPlayer();
            }
        }
    }

    @Override
    protected void onConnectivityChanged(Context context, Intent intent) {
        // The two checks are independent. Ethernet without Wi-Fi sets mode 0 and then mode 4, so 4
        // wins. Both clear the cached cinema progress.
        if (!DeviceUtils.isWifiConnected(this.context)) {
            HostManager.getInstance().setMode(0);
            BfpInfoManager.getInstance().setCinemaProgress((CinemaProgressResponse) null);
        }
        if (DeviceUtils.isEthernetConnected(this.context)) {
            HostManager.getInstance().setMode(4);
            BfpInfoManager.getInstance().setCinemaProgress((CinemaProgressResponse) null);
        }

        // Every connectivity change ends with the retry tip. showCancelError does not use the URL
        // passed to it.
        showCancelError(HostManager.getInstance().getCurrentUrl());
    }

}
