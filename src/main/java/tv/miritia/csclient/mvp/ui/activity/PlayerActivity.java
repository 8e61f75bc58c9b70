/*
 * Shows the player screen for the current item of the shared PlaybackManager and keeps its
 * controls in step with playback. Playback callbacks such as notifyPlaybackResumed, onStarted,
 * onPaused and onCompleted re-read the current entity and play item. They then run a fixed chain
 * of refresh methods that first recompute flags (isFavourite, isSaved, hasPrevious, hasNext,
 * hasProgramList, isAudioOnly) and then redraw buttons from them. Progress is polled through
 * message 103 on the handler, which startProgressUpdates queues and stopProgressUpdates clears,
 * while EventBus loading events set isLoading to steer how updateProgress advances. Saving goes
 * through VodPresenter; its callbacks update isSaved, and a 403 status opens
 * BoxPermissionsActivity, whose OK result calls saveCurrentItem again.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.ui.adapter.PlayListBaseAdapter;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.BfpSaveTag;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.MessageEvent;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.playlist.PlayListView;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.playback.playlist.PlayListPanel;
import tv.miritia.csclient.playback.playlist.PlaylistView;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DisplayUtil;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.utils.VisualizerUtils;
import tv.miritia.csclient.widget.view.CloseTextView;

/**
 * 播放器类.
 */
public class PlayerActivity extends BaseActivity implements HomeView{
    /**
     * Static, so the audio-only flag written by updateAudioMode is shared by every instance of
     * this activity and outlives it; resetProgress reads it to decide whether to rewind.
     */
    static boolean isAudioOnly=false;
    @BindView(R.id.iv_pack_up)
    ImageButton ivPackUp;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_main_collect)
    ImageView ivMainCollect;
    @BindView(R.id.iv_expand_top_favorite)
    ImageView ivExpandTopFavorite;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.seek_bar_menu)
    ViewGroup seekBarMenu2;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu2;
    @BindView(R.id.tv_title)
    TextView tvTitle2;
    @BindView(R.id.tv_desc)
    TextView tvDesc2;
    @BindView(R.id.iv_music_rhythm)
    ImageView ivMusicRhythm;
    @BindView(R.id.pb_audio_loading)
    ProgressBar pbAudioLoading;
    @BindView(R.id.media_progress)
    SeekBar mediaProgress;
    @BindView(R.id.progress_current_time)
    TextView progressCurrentTime;
    @BindView(R.id.progress_all_time)
    TextView progressAllTime;
    @BindView(R.id.ll_channel)
    LinearLayout llChannel;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_expand_center)
    LinearLayout llExpandCenter;
    @BindView(R.id.fl_main_program_list)
    FrameLayout flMainProgramList;

    @BindView(R.id.iv_main_program_list)
    ImageView ivProgramList;
    @BindView(R.id.iv_cells_bubble)
    ImageView ivCellsBubble;
    @BindView(R.id.tv_download_tip)
    CloseTextView tvDownloadTip;
    @BindView(R.id.iv_expand_save)
    ImageView ivExpandSave;
    @BindView(R.id.iv_main_share)
    ImageView ivMainShare;
    @BindView(R.id.fl_main_collect)
    FrameLayout flMainCollect;
    @BindView(R.id.iv_main_previous)
    ImageView ivMainPrevious;
    @BindView(R.id.iv_main_next)
    ImageView ivMainNext;
    @BindView(R.id.iv_main_play_2)
    ImageView ivMainPlay2;
    @BindView(R.id.fl_main_previous)
    FrameLayout flMainPrevious;
    @BindView(R.id.fl_main_play2)
    FrameLayout flMainPlay2;
    @BindView(R.id.fl_main_next)
    FrameLayout flMainNext;
    @BindView(R.id.fl_main_save)
    FrameLayout flMainSave;
    @BindView(R.id.fl_main_play_list)
    FrameLayout flMainPlayList;
    @BindView(R.id.iv_main_play_list)
    ImageView ivMainPlayList;
    /**
     * Whether the current item is saved as VOD; saveCurrentItem reads it to pick delete or add and
     * refreshSaveButton to pick the icon, while refreshSaveState and the status-0 presenter
     * callbacks write it.
     */
    private boolean isSaved;
    /**
     * Set in notifyPlaybackResumed from isServiceContent; in this mode the save button requests
     * live-program downloads instead of a VOD add or delete.
     */
    private boolean isSatelliteMode;
    /**
     * Set from isListedContent; when true the collect button is greyed out, clicks on it only show
     * a toast, and title and description come from the play item.
     */
    private boolean isCollectDisabled;
    /**
     * Toggled by onEvent; while true, updateProgress does not advance the estimated position past
     * the duration.
     */
    private boolean isLoading = false;
    private boolean hasProgramList = false;
    /**
     * Carries message 103 for progress ticks and messages 200 and 201 that hideSongTip clears;
     * onDestroy sets it to null, which is why the progress helpers check it first.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new PlayerMessageHandler(this);
    /**
     * Computed by updatePrevNextAvailability; the next and previous clicks do nothing while these
     * are false.
     */
    boolean hasPrevious = false;
    boolean hasNext = false;
    /**
     * Read by updateProgress, which returns at once while it is true so ticks do not move the bar.
     */
    boolean isSeeking = false;
    /**
     * Filled by requestRecordAudioPermission; a non-empty list triggers a request with code 105.
     */
    List<String> pendingPermissions = new ArrayList<>();
    private boolean isFavourite;
    /**
     * Last duration in milliseconds taken by refreshProgress; updateProgress works on its own
     * locals instead, and onDestroy resets this and position to zero.
     */
    private long duration=0;
    private boolean isPaused = false;
    /**
     * Bound lazily from ivMusicRhythm's background by the start and stop helpers, then reused.
     */
    private AnimationDrawable rhythmAnimation = null;
    private PopupWindow popupWindow;
    /**
     * 在Android M及以上版本中检查并申请录音权限
     *
     * @return 是否发起了权限申请
     */
    private boolean requestRecordAudioPermission() {
        // Runtime permissions exist only from API 23; below that the method returns false and the
        // caller attaches the visualizer directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // Returns true only when a request was sent; its result arrives in
            // onRequestPermissionsResult under code 105, which attaches the visualizer if every
            // permission was granted.
            if (!pendingPermissions.isEmpty()) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 105);
                return true;
            }
        }
        return false;
    }

    /**
     * 屏蔽节目列界面.
     */
    final void hideChannelList() {
        // The channel list and the bottom control bar take turns: hiding the list shows the bar,
        // the reverse of showChannelView.
        if (llChannel.getVisibility() == View.GONE) {
            return;
        }
        llChannel.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Panels are created on first display and reused afterwards; onDestroy releases both and
     * clears the fields.
     */
    private PlaylistView channelPanel;
    private PlayListView playbackMonitor;
    private PlayListPanel expandPanel;
    private PlayListBaseAdapter channelAdapter;

    /**
     * Builds the playlist panel once; later calls do nothing while the field is non-null.
     */
    private void initChannelPanel() {
        if (channelPanel == null) {
            channelPanel = new PlaylistView(this);
            channelPanel.setCloseVisible(true);
            channelPanel.setListener(new PlayerItemChangeListener(this));
            channelPanel.setup();
        }
    }
    /**
     * Builds the expandable panel once and starts it; later calls do nothing while the field is
     * non-null.
     */
    private void initExpandPanel() {
        if (expandPanel == null) {
            expandPanel = new PlayListPanel(this);
            expandPanel.setListener(new PlayerStateListener(this));
            expandPanel.start();
        }
    }
    private VodPresenter presenter;

    /**
     * Hands a new PlayerCallbackAdapter to the playback manager's visualizer on each call; reached
     * from onStarted, from a granted record-audio request and from refreshProgress once no
     * permission request is pending.
     */
    private void registerPlaybackListener() {
        playerManager.attachVisualizer(new PlayerCallbackAdapter(this));
    }


    /**
     * 刷新频道信息
     */
    private void refreshChannelInfo() {
        // Looks up programme data by the service SG id, falling back to idRef when that id is null
        // or empty. A UC entry triggers a download by URL and a CT entry a download by its cts and
        // iss ids, so one item can trigger both, either or neither.
        BaseEntity item = PlaybackManager.getInstance().getCurrentEntity();
        if (item == null) return;
        String sgId = item.getServiceSgId();
        if (sgId == null || sgId.isEmpty()) {
            sgId = item.getIdRef();
        }
        UCInfo ucInfo = ProgramManager.getInstance().getUcInfoMap().get(sgId);
        LinkedHashMap<String, CTInfo> ctInfoMap = ProgramManager.getInstance().getCtInfoMap();
        CTInfo ctInfo = null;
        if (ctInfoMap != null) {
            ctInfo = ctInfoMap.get(sgId);
        }
        if (ucInfo != null) {
            presenter.downloadLiveProgramByUrl(sgId);
        }
        if (ctInfo != null) {
            int ctsId = ctInfo.getCtsId();
            int issId = ctInfo.getIssId();
            presenter.downloadLiveProgram(ctsId, issId);
        }
    }

    /**
     * 显示channel panel
     */
    private void showChannelPanel() {
        // The container holds one panel at a time, so it is emptied first; a freshly built panel
        // is shown as is, while an existing one scrolls to the selected entry.
        flContainer.removeAllViews();
        if (channelPanel == null) {
            initChannelPanel();
        } else {
            channelPanel.scrollToSelected();
        }
        View view = channelPanel.getRootView();
        flContainer.addView(view);
    }

    /**
     * Same single-panel rule as showChannelPanel; an existing panel refreshes its selection before
     * being re-added.
     */
    private void showExpandPanel() {
        flContainer.removeAllViews();
        if (expandPanel == null) {
            initExpandPanel();
        } else {
            expandPanel.refreshSelection();
        }
        View view = expandPanel.getView();
        flContainer.addView(view);
    }

    /**
     * 开始音频动画
     */
    final void startRhythmAnimation() {
        // Both animation helpers bind the rhythm drawable on first use; if the view is missing,
        // the field stays null and the call does nothing.
        if (rhythmAnimation == null && ivMusicRhythm != null) {
            ivMusicRhythm.setBackgroundResource(R.drawable.anim_music_rhythm);
            rhythmAnimation = (AnimationDrawable) ivMusicRhythm.getBackground();
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.start();
        }
    }

    /**
     * 停止音频动画
     */
    final void stopRhythmAnimation() {
        if (rhythmAnimation == null && ivMusicRhythm != null) {
            ivMusicRhythm.setBackgroundResource(R.drawable.anim_music_rhythm);
            rhythmAnimation = (AnimationDrawable) ivMusicRhythm.getBackground();
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }

    /**
     * 保存服务数据
     */
    private void saveCurrentItem() {
        // In satellite mode the button requests live-program downloads for the current channel and
        // dismisses the song tip, but only while the host mode is valid; otherwise a toast says
        // the feature needs a satellite terminal. Nothing is sent to the VOD service in this
        // branch.
        if (isSatelliteMode) {
            if (HostManager.getInstance().isModeValid()) {
                refreshChannelInfo();
                hideSongTip();
            }else {
                ToastUtil.showToast("该功能目前只支持连接卫星终端时使用");
            }
            return;
        }
        // Otherwise the item is added or removed as VOD: the request carries the global file id
        // plus a JSON tag of content type and item id, and an empty item id or a content type of 0
        // stops it with a toast.
        BaseEntity item = playerManager.getCurrentEntity();
        if (item == null) return;
        long globalFileId = BfpInfoManager.getInstance().getGlobalFileId(item);
        CSServerVodPost vodPost = new CSServerVodPost();
        vodPost.setGlobalFileId(globalFileId);
        String itemId = item.getItemId();
        int contentType = item.getSptContentType();
        if (TextUtils.isEmpty(itemId) || contentType == 0) {
            ToastUtil.showToast("数据异常");
            return;
        }
        BfpSaveTag tag = new BfpSaveTag();
        tag.setContentType(contentType);
        tag.setItemId(itemId);
        vodPost.setTag(new Gson().toJson(tag));
        // isSaved picks the direction; the status-0 branches of showNetworkStatus and
        // showNetworkFailure set isSaved to true and false respectively and redraw the button.
        if (isSaved) {
            presenter.deleteVod(vodPost);
        } else {
            presenter.addVod(vodPost);
        }
    }

    /**
     * 请求点播列表
     */
    private void cancelPendingRequest() {
        // Queries the VOD list only while the host mode is valid; showVodList then refreshes the
        // save state and button.
        if (hostManager.isModeValid()) {
            presenter.queryVodList();
        }
    }

    /**
     * 隐藏歌曲提醒
     */
    final void hideSongTip() {
        // Drops any queued 200 and 201 messages so the tip cannot come back, and stores song_tip
        // as true.
        handler.removeMessages(201);
        handler.removeMessages(200);
        PrefsUtil.put(context, "song_tip", true);
        tvDownloadTip.setVisibility(View.GONE);
        ivCellsBubble.setVisibility(View.GONE);
    }

    /**
     * 更新UI元素的显示状态
     */
    private boolean updateAudioMode() {

        
        // Audio-only is the opposite of isPlayableContent, except that weather items are never
        // audio-only. The flag picks which of the seek bar menu and the rhythm image is visible,
        // and the return value steers refreshProgress.
        isAudioOnly = !playerManager.isPlayableContent();
        
        
        BaseEntity item1 = PlaybackManager.getInstance().getCurrentEntity();
        if (item1 != null && SgDataCache.getInstance().isWeatherId(item1.getItemId())) {
            isAudioOnly = false;
        }
        seekBarMenu2.setVisibility(isAudioOnly ? View.VISIBLE : View.GONE);
        ivMusicRhythm.setVisibility(isAudioOnly ? View.GONE : View.VISIBLE);
        return isAudioOnly;
    }

    /**
     * Position in milliseconds stored by refreshProgress; onDestroy resets it.
     */
    private long position;

    /**
     * 刷新进度.
     */
    private void refreshProgress() {
        AppLogger.debugTagged(logTag, "currentDuration:" + position + "  duration:" + duration);
        // In audio-only mode the bar is filled from the video view's current position and duration
        // and periodic updates start; otherwise the visualizer is attached once no permission
        // request is outstanding and media is playing.
        if (updateAudioMode()) {
            stopRhythmAnimation();
            VisualizerUtils.getInstance().refresh();
            position = videoPlayView.getCurrentPosition();
            this.duration = videoPlayView.getDuration();
            mediaProgress.setMax((int) duration);
            mediaProgress.setProgress((int) position);
            if (progressAllTime != null && progressCurrentTime != null) {
                progressCurrentTime.setText(formatTime(position));
                progressAllTime.setText(formatTime(duration));
                // Periodic updates start only when both time labels are bound.
                startProgressUpdates();
                Log.e(logTag, "seekBarSet: "+position+"-----"+duration);
            }
        } else if (!requestRecordAudioPermission() && playerManager.isMediaPlaying()) {
            registerPlaybackListener();
        }
    }

    /**
     * 重置进度.
     */
    private void resetProgress() {
        try {
            // Only audio-only playback is rewound to 0 with the bar cleared; any exception from
            // the views is printed and swallowed.
            if (mediaProgress!=null&&videoPlayView!=null&& isAudioOnly) {
                mediaProgress.setProgress(0);
                videoPlayView.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入音频播放时提示
     */
    private void showFirstOpenGuide() {
        // The flag is cleared before the dialog is shown, so the guide appears only on the first
        // visit even if showing it throws.
        boolean isFirstOpenMenu = (boolean) PrefsUtil.get(MiritiaApplication.context, "is_first_open_menu", true);
        if (isFirstOpenMenu) {
            PrefsUtil.put(MiritiaApplication.context, "is_first_open_menu", false);
            GuideDialog guideDialog = GuideDialog.getInstance();
            guideDialog.setActivity(this);
            guideDialog.show();
        }
    }

    /**
     * 刷新收藏状态
     */
    private void refreshFavoriteState() {
        // isFavourite keeps its old value when there is no current entity; refreshSaveState below
        // treats isSaved the same way.
        PlaybackManager playerManager = PlaybackManager.getInstance();
        if (playerManager != null) {
            BaseEntity item = playerManager.getCurrentEntity();
            if (item != null) {
                isFavourite = AccountManager.getInstance().isFavourite(item);
            }
        }
    }

    private void refreshSaveState() {
        BaseEntity item = PlaybackManager.getInstance().getCurrentEntity();
        if (item == null) return;
        isSaved = BfpInfoManager.getInstance().isVodSaved(item);
    }

    /**
     * 刷新播放状态
     */
    private void refreshPlayState() {
        // Re-binds the rhythm drawable on every call and starts or stops it to match
        // isMediaPlaying, then swaps the play button between the pause and play images.
        boolean isPlaying = PlaybackManager.getInstance().isMediaPlaying();
        if (isPlaying) {
            ivMusicRhythm.setBackgroundResource(R.drawable.anim_music_rhythm);
            ((AnimationDrawable) ivMusicRhythm.getBackground()).start();
        }else {
            ivMusicRhythm.setBackgroundResource(R.drawable.anim_music_rhythm);
            ((AnimationDrawable) ivMusicRhythm.getBackground()).stop();
        }
        int imgRes = isPlaying ? R.drawable.button_pause : R.drawable.button_play;
        ivMainPlay2.setImageResource(imgRes);
    }

    /**
     * 开始更新进度
     */
    final void startProgressUpdates() {
        // Removing before sending keeps repeated starts from stacking duplicate 103 messages from
        // this path.
        if (handler != null) {
            handler.removeMessages(103);
            handler.sendEmptyMessage(103);
        }
    }

    /**
     * 停止更新进度
     */
    final void stopProgressUpdates() {
        if (handler != null) {
            handler.removeMessages(103);
        }
    }

    /**
     * 刷新导航状态.
     */
    private void refreshNavigationState() {
        // The flags must be computed before the icons are drawn from them.
        updatePrevNextAvailability();
        updateNavIcons(hasPrevious, hasNext);
    }

    /**
     * 刷新收藏图标
     */
    private void refreshCollectButton() {
        // Disabled items get the empty star and a disabled view; otherwise the image follows
        // isFavourite, so refreshFavoriteState has to run first.
        if (isCollectDisabled) {
            ivMainCollect.setImageResource(R.drawable.button_star_none);
            ivMainCollect.setEnabled(false);
        } else {
            Drawable drawable = isFavourite ?
                    ContextCompat.getDrawable(context, R.drawable.ic_mic_favorite_white) :
                    ContextCompat.getDrawable(context, R.drawable.ic_mic_favorite_whiteff);
            ivMainCollect.setImageDrawable(drawable);
            ivMainCollect.setEnabled(true);
        }
    }

    /**
     * 更新上一首和下一首的可用状态.
     */
    private void updatePrevNextAvailability() {
        // Availability depends only on the index within the player playlist: at index 0 of 3
        // items, hasNext is true (1 < 3) and hasPrevious false (-1 < 0); at index 2, hasNext is
        // false (3 < 3 fails). No entity, or a null or empty list, disables both.
        BaseEntity item = playerManager.getCurrentEntity();
        if (item == null) {
            hasPrevious = false;
            hasNext = false;
        } else {
            List<PlayListInfo> playerList = playerManager.getPlayerPlayList();
            if (playerList != null && playerList.size() != 0) {
                hasNext = playerManager.getPlayerIndex() + 1 < playerList.size();
                hasPrevious = playerManager.getPlayerIndex() - 1 >= 0;
            } else {
                hasPrevious = false;
                hasNext = false;
            }
        }
    }

    /**
     * 刷新节目列表状态.
     */
    private void refreshProgramListState() {
        // The program-list button is enabled only while the controller is ready; the click handler
        // checks the same flag.
        if (playerManager.isControllerReady()) {
            hasProgramList = true;
        } else {
            hasProgramList = false;
        }
        ivProgramList.setEnabled(hasProgramList);
    }

    /**
     * Last in-range position in milliseconds, advanced by updateProgress once the reported
     * position passes the duration.
     */
    private int playedPosition=0;
    /**
     * 更新进度条
     */
    final void updateProgress() {
        // Runs on each progress tick; it skips while seeking or before the view exists, and stops
        // after setting the maximum when both position and duration are 0.
        if (isSeeking) {
            return;
        }
        if ((videoPlayView) == null) {
            return;
        }
        // These locals shadow the position and duration fields, so ticks leave the values stored
        // by refreshProgress untouched.
        int position = videoPlayView.getCurrentPosition();
        int duration = videoPlayView.getDuration();
        mediaProgress.setMax(duration);
        AppLogger.debugTagged(logTag, "updateProgress:" + position + ":" + duration);
        if (position == 0 && duration == 0) {
            return;
        }
        if (mediaProgress != null) {
            // Within the duration, the real position is shown and remembered. Past it, and only
            // when not loading, the remembered value grows by 1000 ms per tick: from 5000 it shows
            // 6000, then 7000, whatever the view reports. The time label follows the same rule.
            if (position <= duration) {
                playedPosition=position;
                mediaProgress.setProgress(position);
            } else if (!isLoading) {
                playedPosition+=1000;
                mediaProgress.setProgress(playedPosition);
            }
        }
        if (progressCurrentTime != null) {
            if (position <= duration) {
                progressCurrentTime.setText(formatTime(position));
            } else if (!isLoading) {
                progressCurrentTime.setText(formatTime(playedPosition));
            }
        }

        if (progressAllTime != null) {
            progressAllTime.setText(formatTime(duration));
        }

    }

    /**
     * 刷新保存按钮状态.
     */
    private void refreshSaveButton() {
        BaseEntity item = playerManager.getCurrentEntity();
        final boolean isLocalContent = BfpInfoManager.getInstance().isBfpContent(item);
        // The condition reduces to local BFP content, or satellite mode while the host mode is
        // valid. A non-BFP item in satellite mode with a valid host enables the button; the same
        // item with an invalid host gets a transparent icon and a disabled view.
        final boolean shouldEnable = isLocalContent ||
                (HostManager.getInstance().isModeValid() ? isSatelliteMode : isLocalContent);
        if (shouldEnable) {
            ivExpandSave.setImageResource(isSaved ? R.drawable.ic_status_saved :
                    R.drawable.ic_status_not_saved);
            ivExpandSave.setEnabled(true);
        } else {
            ivExpandSave.setImageResource(R.drawable.ic_transparent_icon);
            ivExpandSave.setEnabled(false);
        }
    }

    @Override
    protected void initViews() {
        // The presenter is built and started once; every initViews call then re-queries the VOD
        // list, hooks the seek listeners and draws the screen through notifyPlaybackResumed before
        // the first-open guide.
        if (presenter == null) {
            presenter = new VodPresenter(this, new CSServerModuleImpl());
            presenter.start();
        }
        cancelPendingRequest();
        videoPlayView.setSeekCompletionListener(new PlayerSeekListener(this));
        mediaProgress.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        notifyPlaybackResumed();
        showFirstOpenGuide();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        ivMainShare.setImageResource(R.drawable.ic_mic_side_share_disable);//设置分享
        ivMainShare.setEnabled(false);
        // Swipes on the menu go to PlayerSwipeUpListener and closing the download tip goes to
        // PlayerClickListener.
        rlMenu2.setOnTouchListener(new PlayerSwipeUpListener(this));
        tvDownloadTip.setOnCloseListener(new PlayerClickListener(this));
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ivCellsBubble.getLayoutParams();
        // Places the bubble 22 dp to the right of the left edge of a centred 300 dp strip: with a
        // 1080 px screen and dpToPx giving 900 and 66, left is (1080 - 900) / 2 + 66 = 156.
        int left=(DisplayUtil.getScreenWidth(context)-DensityUtils.dpToPx(context,300))/2+DensityUtils.dpToPx(context,22);
        params.setMargins(left,0,0,0);
        ivCellsBubble.setLayoutParams(params);
    }

    @Override
    public void notifyPlaybackPaused() {
        super.notifyPlaybackPaused();
        // After the base handling, only the play button and the rhythm animation are redrawn.
        refreshPlayState();
    }

    @Override
    public void notifyPlaybackResumed() {
        super.notifyPlaybackResumed();
        String title="";
        String desc="";
        String iconUrl="";
        // This local shadows the playerManager field for the rest of the method.
        PlaybackManager playerManager = PlaybackManager.getInstance();
        BaseEntity item = playerManager.getCurrentEntity();
        isSatelliteMode = playerManager.isServiceContent();
        isCollectDisabled = playerManager.isListedContent();
        // Title, description and icon are resolved in layers, each later one overriding the
        // earlier: the entity's cached item list (alternate name in satellite mode), then the play
        // item's cached item list, then the rules for content types 1002 and 1001.
        if (item != null) {
            ItemList itemList = SgDataCache.getInstance().getItemList(item.getItemId());
            if (itemList != null) {
                title = isSatelliteMode ? SgDataCache.getInstance().getAlternateNameById(itemList.getIdRef()) : SgDataCache.getInstance().getItemDisplayName(itemList);
                desc = SgDataCache.getInstance().getItemDescription(itemList);
                iconUrl = SgDataCache.getInstance().getItemIconUrl(itemList);
            }
        }
        PlayListInfo playItem = PlaybackManager.getInstance().getCurrentPlayItem();
        if (playItem != null) {
            ItemList itemList = SgDataCache.getInstance().getItemList(playItem.getItemId());
            if(itemList!=null) {
                title = SgDataCache.getInstance().getItemDisplayName(itemList);  //名称
                desc = SgDataCache.getInstance().getItemDescription(itemList);      //描述
                iconUrl = SgDataCache.getInstance().getItemIconUrl(itemList);  //图片
            }
            if (item != null) {
                int contentType = item.getContentType();
                if (contentType == 1002) {
                    title = SgDataCache.getInstance().getNameById(playItem.getIdRef());
                } else if (contentType == 1001) {
                    title = playItem.getName();
                    desc=playItem.getDesc();
                    iconUrl = playItem.getIconUrl();
                }
            }
        }


        // Fallbacks: an empty title or satellite mode takes the play item's name, an empty
        // description takes the play item's, and items that download while listening always use
        // the play item's name and description.
        if (TextUtils.isEmpty(title) || isSatelliteMode) {
            title = playItem != null ? playItem.getName() : title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc = playItem != null ? playItem.getDesc() : desc;
        }
        if (isCollectDisabled && playItem != null) { //边听边下节目
            title= playItem.getName();
            desc = playItem.getDesc();
        }

        // As a last resort the description repeats the title, so the second line is blank only
        // when both are.
        desc = TextUtils.isEmpty(desc) ? title : desc;
        tvTitle2.setText(title);
        tvDesc2.setText(desc);

        int icMicNCPlayback = R.drawable.ic_mic_nc_playback;
        // Without an icon URL a bundled image is shown; with one, a bundled image serves as
        // placeholder. Collect-disabled items use the nc playback image in both cases.
        if (TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadResourceImage(MiritiaApplication.context, !isCollectDisabled ? R.drawable.ic_play_logo : icMicNCPlayback, ivAlbumArt);
        } else {
             int icCdArt = R.drawable.ic_cd_art;
             ImageLoader.loadImageWithPlaceholder(MiritiaApplication.context, iconUrl, ivAlbumArt,  !isCollectDisabled ? icCdArt : icMicNCPlayback );
        }
        // Order matters: each state reader runs before the button painter that uses its flag.
        refreshProgress();
        refreshFavoriteState();
        refreshSaveState();
        refreshCollectButton();
        refreshSaveButton();
        refreshPlayState();
        refreshNavigationState();
        refreshProgramListState();
    }
    public void dismissPopup(){
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * Returns true when the press only closed the channel list; otherwise the activity finishes
     * and false lets onKeyDown pass the key on to the base class as well.
     */
    public boolean handleBack() {
        if (llChannel != null) {
            if (llChannel.getVisibility() != View.GONE) {
                hideChannelList();
                return true;
            }
        }
        finish();
        return false;
    }
    @Override
    public void finish() {
        super.finish();
        // Applies the slide transition on every finish, including the pack-up button and the back
        // key.
        overridePendingTransition(R.anim.activity_slide_prev_in, R.anim.activity_slide_next_out);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // On completion, the audio-only bar and position go back to 0.
        resetProgress();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from BoxPermissionsActivity retries the save that was answered with 403.
        if (requestCode == BoxPermissionsActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            saveCurrentItem();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: presenter view, both panels, progress messages, EventBus, stored
        // progress, then every handler message before the handler is dropped.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (channelPanel != null) {
            channelPanel.releaseHandler();
            channelPanel = null;
        }
        if (expandPanel != null) {
            expandPanel.release();
            expandPanel = null;
        }
        stopProgressUpdates();
        try {
            // The registration check keeps unregister from running twice; exceptions are printed
            // and swallowed, as in onStart.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        position = 0;
        duration = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Only the exact text showLoading turns loading on; any other message turns it off and
        // hides the spinner.
        if (message.message.equals("showLoading")) {
            isLoading = true;
            ActivityUtils.showView(pbAudioLoading);//显示加载动画
        } else {
            isLoading = false;
            ActivityUtils.hideView(pbAudioLoading);//隐藏加载动画
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && handleBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 105) {
            boolean isGranted = true;
            // The result counts as granted only if every returned entry is granted; an empty array
            // leaves the flag true.
            for (int i = 0; i < permissions.length; i++) isGranted = isGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                registerPlaybackListener();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The guard avoids a duplicate registration on repeated starts, since unregistering
            // happens only in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.iv_pack_up, R.id.iv_main_play_2, R.id.iv_main_share, R.id.iv_main_collect,
            R.id.fl_main_program_list,R.id.iv_main_play_list,R.id.iv_expand_save, R.id.iv_main_next, R.id.iv_main_previous})
    public void onViewClicked(View view) {
        // Fetched once per click; the play and collect branches need it non-null.
        BaseEntity item = PlaybackManager.getInstance().getCurrentEntity();//当前播放项
        switch (view.getId()) {
            case R.id.iv_pack_up://返回
                finish();
                break;
            case R.id.iv_main_play_2://播放
                if (item == null) {
                    ToastUtil.showToast(context.getString(R.string.item_entity_tip));
                    return;
                }
                if (PlaybackManager.getInstance().isMediaPlaying()) {
                    PlaybackManager.getInstance().resumeOrPlay();
                }else {
                    // Items of type 2 also open VideoPlayerActivity before playback resumes.
                    if (item.getSptContentType() == 2) {
                        startActivity(new Intent(context,VideoPlayerActivity.class));
                    }
                    if (!PlaybackManager.getInstance().isMediaPlaying()) {
                        PlaybackManager.getInstance().resumeOrPlay();
                    }
                }
                break;
            case R.id.iv_main_share://分享
                ToastUtil.showToast("该功能正在开发");
                break;
            case R.id.iv_main_collect:
                if (item != null) {
                    if (isCollectDisabled) {
                        ToastUtil.showToast("边听边下节目不可收藏");
                        return;
                    }

                    // isFavourite picks removal or addition. When adding fails, scene items of
                    // type 201 get the outing tip and all others the local-content tip; either way
                    // the state and the star are re-read afterwards.
                    if (isFavourite) {
                        AccountManager.getInstance().removeFavourite(item);
                        ActivityUtils.showTip(context.getString(R.string.remove_favourite_tip), true);
                    } else {
                        boolean ok = AccountManager.getInstance().addFavourite(item);
                        if (ok) {
                            ActivityUtils.showTip(context.getString(R.string.add_favourite_tip), true);
                        } else {
                            if (item instanceof SceneEntity) {
                                if (((SceneEntity)item).getSceneType() == 201) {
                                    ActivityUtils.showTip(context.getString(R.string.outing_dec), false);
                                } else {
                                    ActivityUtils.showTip(context.getString(R.string.local_content_tip), false);
                                }
                            } else {
                                ActivityUtils.showTip(context.getString(R.string.local_content_tip), false);
                            }
                        }
                    }
                    refreshFavoriteState();
                    refreshCollectButton();
                }
                break;
            case R.id.fl_main_program_list:
                // The program list opens the expand panel and only while the controller is ready;
                // the play list opens the channel panel unconditionally.
                if(hasProgramList) {
                    toggleChannel(false);
                }
                break;
            case R.id.iv_expand_save://保存
                saveCurrentItem();
                break;
            case R.id.iv_main_play_list:
                toggleChannel(true);
                break;
            case R.id.iv_main_next:
                // Next and previous act only when updatePrevNextAvailability allowed them.
                if (hasNext) {
                  PlaybackManager.getInstance().playNext();
                }
                break;
            case R.id.iv_main_previous:
                if (hasPrevious) {
                  PlaybackManager.getInstance().restartPlayer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopRequested() {
        // After a stop, progress is rewound, the VOD list is re-queried, and any existing panels
        // and the adapter redraw their data.
        super.onStopRequested();
        resetProgress();
        cancelPendingRequest();

        if (channelPanel != null) {
            channelPanel.updateData();
        }
        if (expandPanel != null) {
            expandPanel.refreshViews();
        }
        if (channelAdapter != null){
            channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ImageButton getHomeButton() {
        // This screen supplies no home button.
        return null;
    }
    /**
     * Shows the chosen panel in the container and swaps the bottom bar for the channel list.
     */
    private void showChannelView(boolean showPopup) {
        if (showPopup) {
            showChannelPanel();
        } else {
            showExpandPanel();
        }
        llChannel.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
    }
    /**
     * 显示/隐藏频道列表.
     */
    private void toggleChannel(boolean showPopup) {
        // The toggle is keyed on the channel list's visibility; opening it also dismisses the
        // popup if one exists.
        if (llChannel.getVisibility() == View.GONE) {
            showChannelView(showPopup);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            hideChannelList();
        }
    }
    void animateBubble(boolean isShow) {
        ValueAnimator animator;
        // On show, the views are made visible first so the 0-to-1 animation can be seen; on hide
        // they stay visible and the listeners receive 1 down to 0 over 1500 ms along with isShow.
        if (isShow) {
            tvDownloadTip.setVisibility(View.VISIBLE);
            ivCellsBubble.setVisibility(View.VISIBLE);
            animator = ValueAnimator.ofFloat(0f, 1.0f);
        } else {
            animator = ValueAnimator.ofFloat(1.0f, 0);
        }
        animator.setDuration(1500);
        animator.addUpdateListener(new PlayerTipFadeListener(this));
        animator.addListener(new PlayerTipAnimatorListener(this, isShow));
        animator.start();
    }
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showServerResponse(CsServerResponse response) {

    }

    @Override
    public void showNetworkFailure(CsServerNetworkStatus status) {
        // A 403 status asks for permissions; status 0 is treated as a removal, so isSaved becomes
        // false, the list is re-queried and the button redrawn; anything else shows the local
        // network tip.
        if (status.getStatus() == 403) {
            startPermissionsActivity(BoxPermissionsActivity.REQUEST_CODE);
        } else if (status.getStatus() == 0) {
            cancelPendingRequest();
            isSaved = false;
            refreshSaveButton();
            ActivityUtils.showTip(context.getString(R.string.network_status_delete_success_tip), true);
        } else {
            ActivityUtils.showTip(context.getString(R.string.local_network_tip), false);
        }
    }

    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> response) {
        refreshSaveState();
        refreshSaveButton();
    }
    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showCancelError(String message) {
        ActivityUtils.showTip(context.getString(R.string.network_status_fail_tip), false);
    }

    @Override
    public void showWarning(String message) {
        ActivityUtils.showTip(context.getString(R.string.local_network_tip), false);
    }

    @Override
    public void showLiveProgram(LiveProgramResponse response) {

    }

    @Override
    public void showDownloadResult(CsServerResponse response) {
        ActivityUtils.showTip(context.getString(R.string.download_title), false);
    }
    /**
     * 更新上一首和下一首图标.
     *
     */
    private void updateNavIcons(boolean hasPrevious, boolean hasNext) {
        // Each arrow gets its enabled or disabled image from the flag passed in.
        int imgRes = hasNext ? R.drawable.icon_play_next_enable :
                R.drawable.icon_play_next_disable;
        ivMainNext.setImageResource(imgRes);
        imgRes = hasPrevious ? R.drawable.icon_play_previous_enable :
                R.drawable.icon_play_previous_disable;
        ivMainPrevious.setImageResource(imgRes);
    }

    @Override
    public void onPaused() {
        // Mirrors onStarted: ticks and the rhythm animation stop, the visualizer refreshes and
        // isPaused is set.
        super.onPaused();
        if (playbackMonitor != null) {
            playbackMonitor.showLoading();
        }
        isPaused = true;
        stopProgressUpdates();
        stopRhythmAnimation();
        VisualizerUtils.getInstance().refresh();
    }

    @Override
    public void showHome() {
        ActivityUtils.showTip(context.getString(R.string.home_page_tip), true);
    }
    String formatTime(long time) {
        // Converts milliseconds to clock text, dropping partial seconds: 3725000 gives 3725 s, so
        // 1 hour, 2 minutes, 5 seconds and 01:02:05; 125000 has no hours and gives 02:05.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public void showNetworkStatus(CsServerNetworkStatus response) {
        // Counterpart of showNetworkFailure for adding: status 0 marks the item saved, re-queries
        // the list and shows the success tip.
        if (response.getStatus() == 403) {
            startPermissionsActivity(BoxPermissionsActivity.REQUEST_CODE);
        } else if (response.getStatus() == 0) {
            cancelPendingRequest();
            isSaved = true;
            refreshSaveButton();
            ActivityUtils.showTip(context.getString(R.string.network_status_success_tip),  true);
        } else {
            ActivityUtils.showTip(context.getString(R.string.network_status_fail_tip), false);
        }
    }

    @Override
    public void onStarted() {
        // Start of playback hides the monitor's loading state, restarts ticks and the rhythm
        // animation, refreshes the visualizer and attaches a new visualizer callback.
        super.onStarted();
        if (playbackMonitor != null) {
            playbackMonitor.hideLoading();
        }
        isPaused = false;
        startProgressUpdates();
        startRhythmAnimation();
        VisualizerUtils.getInstance().refresh();
        registerPlaybackListener();
    }

    @Override
    public void showServerError(CsServerResponse response) {
        // Used for live-program downloads: 403 opens the permissions screen, 0 shows the success
        // tip and others the failure tip; the response is logged in every case.
        if (response.getStatus() == 403) {
            startPermissionsActivity(BoxPermissionsActivity.REQUEST_CODE);
        } else if (response.getStatus() == 0) {
            ActivityUtils.showTip(context.getString(R.string.downloadLiveProgramSuccessTip), true);
        } else {
            ActivityUtils.showTip(context.getString(R.string.downloadLiveProgramSuccessFalseTip), false);
        }
        AppLogger.debugTagged(logTag, "downloadLiveProgramSuccess:" + response.toString());
    }

    @Override
    public void onHostReady() {
        super.onHostReady();
        // Once the host is ready and its mode is valid, the VOD list is re-queried so the save
        // state is current.
        if (HostManager.getInstance().isModeValid()) {
            cancelPendingRequest();
        }
    }
}
