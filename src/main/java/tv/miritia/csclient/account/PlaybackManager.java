/*
 * Coordinates media playback as a lazily created singleton. At start it picks an entity from saved
 * play history, or else from a default item list, and hands that entity and its PlayListInfo list
 * to a PlaylistController. Media then starts on the shared VideoPlayView, or through a
 * BoxPlayerPresenter in cast mode. Player and controller callbacks update the static isPlaying
 * flag and playState, then fan out to the PlayerStateListener list and the single StatusListener,
 * while a Handler queues progress (10010) and heartbeat (10011) messages. Weather items detour
 * through GPS and permission checks, a location lookup and a weather request before their page
 * opens. bindActivity must come before initialize, because initialize builds the view from the
 * activity and reads preferences through it.
 */
package tv.miritia.csclient.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lib.log.core.LogPrinter;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.playback.playlist.PlaylistController;
import tv.miritia.csclient.playback.playlist.ScenePlayManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.callback.PlayerView;
import tv.miritia.csclient.callback.WeatherView;
import tv.miritia.csclient.presenter.BoxPlayerPresenter;
import tv.miritia.csclient.presenter.HistoryListPresenter;
import tv.miritia.csclient.presenter.NewsWeatherPresenter;
import tv.miritia.csclient.playlist.ContentControl;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.LocationUtils;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.utils.VisualizerUtils;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.model.module.NewsWeatherModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.VideoPlayerActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.widget.media.CustomMediaController;
import tv.miritia.csclient.widget.media.IMediaPlayListener;
import tv.miritia.csclient.widget.media.VideoPlayView;

/**
 * Acts as its own listener for the scene manager, the playlist controller, the player view and
 * media controller, and the weather, box-server and history presenters, so every asynchronous
 * result lands back on this single instance and its shared fields.
 */
public class PlaybackManager implements ScenePlayManager.ScenePlayListener,
        PlaylistController.PlaylistListener, IMediaPlayListener.OnCompletionListener, IMediaPlayListener.OnErrorListener,
        VideoPlayView.OnPlayerStatusListener,
        IMediaPlayer.OnInfoListener, WeatherView,
        EmptyMarker, PlayerView, HistoryView {

    /**
     * Set true before the focus request is made and false on abandon, so repeated
     * requestAudioFocus calls do nothing until abandonAudioFocus runs; the result of the system
     * request is not checked.
     */
    public boolean hasAudioFocus = false;
    private String weatherUrl;
    private int playIndex;
    /**
     * The entity that currentEntity falls back to when scene events fail or come back empty;
     * playMedia refreshes it to the entity just started.
     */
    BaseEntity fallbackEntity;
    private SceneEntity sceneEntity;
    /**
     * Filled by setHistoryList; updateContentFlags reads it through BaseActivity.playerManager to
     * decide whether an entity without content info counts as listed.
     */
    private List<BaseEntity> historyList;
    /**
     * Passed to videoPlayView.setAudio in playMedia; playCurrentEntity and resumeWithAutoPlay
     * reset it to true before loading a list.
     */
    boolean audioEnabled;
    /**
     * This flag and isListedContent are both recomputed by updateContentFlags, which clears them
     * first.
     */
    boolean isServiceContent;
    boolean isListedContent;
    private static int globalContent = 1002;
    /**
     * Static, so the playing state is held by the class rather than the instance; callbacks, pause
     * and play paths all write it and isMediaPlaying reads it.
     */
    private static boolean isPlaying;
    String logTag = PlaybackManager.class.getSimpleName() + " ";
    /**
     * Together with needRestart, decides in resumeOrPlay whether the list must be reloaded through
     * resumeWithAutoPlay instead of toggling the current player.
     */
    private boolean isFirstPlay = true;
    /**
     * Set by notifyPlaybackStopped and cleared when a list is loaded or resumeOrPlay takes the
     * reload branch.
     */
    private boolean needRestart = false;
    boolean skipNetworkCheck = false;

    /**
     * Mirrors the "is_first_run_app" preference; loadInitialState reads it with a default of true
     * and setFirstRunApp writes both places.
     */
    private boolean isFirstRunApp = true;
    /**
     * Created lazily by addListener, which skips duplicates; every notification loop still skips
     * null entries.
     */
    private ArrayList<PlayerStateListener> playStateListeners;
    private AudioManager audioManager;
    private NewsWeatherPresenter newsWeatherPresenter;
    private RefreshListener refreshListener;
    /**
     * Cleared whenever video or audio rendering starts in onInfo.
     */
    private int errCount = 0;
    /**
     * Snapshot of isMediaPlaying taken when focus is requested; this class only logs it.
     */
    private boolean wasPausedByFocus;
    /**
     * Owned copy: setPlayList clears and refills this list instead of keeping the caller's
     * reference.
     */
    private List<PlayListInfo> playList;
    BaseEntity currentEntity;
    private BaseEntity initialEntity;
    /**
     * Contents are replaced by setPlayHistoryList, but the list object itself is never swapped, so
     * references from getHistoryPlayList stay live.
     */
    private List<PlayListInfo> historyPlayList = new ArrayList<>();
    private PlayNextListener controlListener;
    VideoPlayView videoPlayView;
    BaseActivity activity;
    private PlaylistController playerController;
    public boolean isActive;
    private SceneListener sceneListener;
    private StatusListener statusListener;
    /**
     * Cleared when the player reports a start; resumeOrPlay replays the current item when this is
     * true and nothing is playing.
     */
    private boolean isAutoResume;
    /**
     * Written as 0 by stopPlayback, 3 by playMedia and -1 by onError and onPlayFailed;
     * resumeOrPlay replays the current item when it is -1 or 5.
     */
    int playState = 0;
    private FrameLayout playerContainer;
    private int sourceType = 0;
    /**
     * Guarded by double-checked locking in getInstance.
     */
    private static PlaybackManager instance;
    private String sourceTag;
    /**
     * When true, play, pause and toggle go to the BoxPlayerPresenter instead of the local
     * VideoPlayView.
     */
    private boolean isCastMode;
    private BoxPlayerPresenter serverPresenter;

    private HistoryListPresenter historyPresenter;

    /**
     * HistoryHandler is given this instance so queued messages can call back into it; the 10010
     * and 10011 messages below are posted to this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new HistoryHandler(this);

    AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusListener(this);
    LocationManager locationManager;
    private boolean isPlayWeather;

    /**
     * Callback handed to location lookups for the weather flow; it holds this instance so the
     * result can reach requestWeather.
     */
    final LocationUtils.LocationCallback locationCallback = new WeatherLocationCallback(this);

    private PlaybackManager() {
    }

    /**
     * Judges the entity held by BaseActivity.playerManager, not necessarily this instance. Types
     * 1001 and 1002 are playable unless the item id is empty and the idRef is found in the VOD
     * map; types 1003 and 1005 are judged on the current playlist item instead, which needs an
     * idRef that resolves to a ProgramEntity, under the same VOD rule. A null entity, type 1004
     * and any other type give false. Example: type 1002, item id "" and idRef present in the VOD
     * map gives false.
     */
    private boolean isCurrentPlayable() {
        PlayListInfo playListInfo;
        BaseEntity entity = BaseActivity.playerManager.getCurrentEntity();
        if (entity == null)
            return false;
        if (entity.getContentType() == 1004)
            return false;

        if (entity.getContentType() == 1002
                || entity.getContentType() == 1001) {
            if (TextUtils.isEmpty(entity.getItemId())) {
                LinkedHashMap<String, VODInfo> vodInfos = ProgramManager.getInstance().getVodInfoMap();
                if (vodInfos != null) {
                    VODInfo vodInfo = vodInfos.get(entity.getIdRef());
                    if (vodInfo != null) {
                        return false;
                    }
                }
            }
            return true;
        } else if (entity.getContentType() == 1003 || entity.getContentType() == 1005) {
            playListInfo = BaseActivity.playerManager.getCurrentPlayItem();
            if (playListInfo != null) {
                String idRef = playListInfo.getIdRef();
                if (TextUtils.isEmpty(idRef))
                    return false;
                BaseEntity entity1 = ProgramManager.getInstance().getContentEntity(idRef);
                if (!(entity1 instanceof ProgramEntity))
                    return false;
                if (TextUtils.isEmpty(playListInfo.getItemId())) {
                    LinkedHashMap<String, VODInfo> vodInfos = ProgramManager.getInstance().getVodInfoMap();
                    if (vodInfos != null) {
                        VODInfo vodInfo1 = vodInfos.get(playListInfo.getIdRef());
                        if (vodInfo1 != null) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a type 1005 entity with SptContentType 3 from the item list named by the cache's
     * default play id, and replaces playList with a one-entry list for it. Name, description and
     * icon are filled only when the content entity exists. Returns null and leaves playList
     * untouched when that item list is missing.
     */
    private BaseEntity buildEntityFromItem() {

        BaseEntity entity1 = null;
        PlayListInfo defPlayinfo = new PlayListInfo();
        BaseEntity entity = new BaseEntity();
        List<PlayListInfo> defPlayList = new ArrayList<>();
        String defaultPlayId2 = SgDataCache.getInstance().getDefaultPlayId2();
        ItemList defaultItem = SgDataCache.getInstance().getItemList(defaultPlayId2);

        if (defaultItem != null) {
            entity.setItemId(defaultItem.getId());
            entity.setIdRef(defaultItem.getIdRef());
            entity.setContentType(1005);
            entity.setSptContentType(3);

            defPlayinfo.setItemId(defaultItem.getId());
            defPlayinfo.setIdRef(defaultItem.getIdRef());
            defPlayinfo.setDuration(defaultItem.getDuration());
            defPlayinfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(defaultItem.getIdRef()));

            entity1 = ProgramManager.getInstance().getContentEntity(defaultItem.getIdRef());
            if (entity1 != null) {
                defPlayinfo.setName(SgDataCache.getInstance().getNameText(entity1.getNameInfos()));
                defPlayinfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity1.getDescriptionInfos()));
                defPlayinfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity1.getIconInfos()));
            }
            defPlayList.add(defPlayinfo);
            setPlayList(defPlayList);
            return entity;
        }
        return null;
    }

    /**
     * The view is the shared VideoPlayView instance obtained for the bound activity, so activity
     * must be set first; a fresh PlaylistController replaces any earlier one.
     */
    private void initPlayerView() {
        videoPlayView = VideoPlayView.getInstance(activity);
        playerController = new PlaylistController();
    }

    /**
     * Must run after initPlayerView, since it dereferences videoPlayView and playerController; it
     * also needs BaseActivity.playbackHelper to exist. The media controller is optional, and
     * onInfo only fires when one is present.
     */
    private PlaybackManager registerListeners() {
        videoPlayView.setOnCompletionListener(this);
        videoPlayView.setOnErrorListener(this);
        videoPlayView.addOnPlayerStatusListener(this);
        playerController.setListener(this);

        BaseActivity.playbackHelper.setListener(this);

        CustomMediaController mediaController = videoPlayView.getMediaController();
        if (mediaController != null) {
            mediaController.setOnInfoListener(this);
        }
        return this;
    }

    /**
     * Restores the newest history record, index 0, into an entity: item-list ids and idRef when
     * the record's uri resolves, otherwise the raw uri and idRef, with the content type passed
     * through mapContentType. The playlist comes from the item's extension items or, failing that,
     * from every history with the same content and spt types. The entity is then loaded into the
     * controller without autoplay and marked stopped. Returns null, after clearing playList, when
     * there is no history.
     */
    private BaseEntity loadHistoryEntity() {
        BaseEntity entity = null;
        List<PlayHistory> histories = AccountManager.getInstance().getPlayHistories();
        List<PlayListInfo> playListInfos = new ArrayList<>();
        ItemList itemList;

        if (histories != null && histories.size() > 0) {
            PlayHistory record = histories.get(0);
            itemList = SgDataCache.getInstance().getItemList(record.getUri());
            if (itemList != null) {
                entity = new BaseEntity();
                entity.setItemId(itemList.getId());
                entity.setIdRef(itemList.getIdRef());
                entity.setSptContentType(record.getSptContentType());
                entity.setContentType(mapContentType(record.getContentType()));
            } else {
                entity = new BaseEntity();
                entity.setItemId(record.getUri());
                entity.setIdRef(record.getIdRef());
                entity.setSptContentType(record.getSptContentType());
                entity.setContentType(mapContentType(record.getContentType()));
            }

            String itemId = entity.getItemId();
            List<ItemList> itemLists = SgDataCache.getInstance().getContentTypeExtItemsById(itemId);

            if (itemLists == null || itemLists.size() == 0) {
                appendMatchingHistory(histories, playListInfos, record);
            } else {
                for (ItemList item : itemLists) {
                    appendItem(item, playListInfos);
                }
            }
        }
        // With no history the playlist is still replaced, here by the empty list.
        if (entity == null) {
            setPlayList(playListInfos);
            return null;
        }
        setCurrentEntity(entity);
        setPlayList(playListInfos);
        // Loads the list without autoplay; notifyPlaybackStopped then sets needRestart, so the
        // next resumeOrPlay takes the full resumeWithAutoPlay(true) path.
        playCurrentEntity();
        notifyPlaybackStopped();
        return entity;
    }

    /**
     * Marks that the list must be reloaded on resume, asks the status listener to stop, and
     * reports onPaused to each registered state listener; onStopRequested still fires when no
     * state listeners exist.
     */
    private void notifyPlaybackStopped() {
        needRestart = true;
        if (statusListener != null) {
            statusListener.onStopRequested();
        }
        if (playStateListeners == null)
            return;
        for (int i = 0; i < playStateListeners.size(); i++) {
            if (playStateListeners.get(i) != null) {
                playStateListeners.get(i).onPaused();
            }
        }
    }

    /**
     * History wins; the default item list is used only when history yields no entity.
     */
    private BaseEntity resolveInitialEntity() {
        BaseEntity playInfo = loadHistoryEntity();
        if (playInfo == null) {
            playInfo = buildEntityFromItem();
        }
        return playInfo;
    }

    private void showNotPlayableToast() {
        ToastUtil.showToast(MiritiaApplication.context.getResources().getString(R.string.content_not_playable));
    }

    /**
     * Needs a non-null currentEntity. Type 1002 saves the entity itself; any other type saves a
     * new entity built from the current playlist item's ids, carrying the current entity's two
     * content types. Nothing is saved when there is no current item.
     */
    private void recordPlayHistory() {
        if (currentEntity.getContentType() == 1002) {
            AccountManager.getInstance().savePlayHistory(currentEntity);
            return;
        }
        PlayListInfo info = getCurrentPlayItem();
        if (info != null) {
            BaseEntity entity = new BaseEntity();
            entity.setItemId(info.getItemId());
            entity.setIdRef(info.getIdRef());
            entity.setContentType(currentEntity.getContentType());
            entity.setSptContentType(currentEntity.getSptContentType());
            AccountManager.getInstance().savePlayHistory(entity);
        }
    }

    /**
     * Removing first leaves exactly one pending message of each kind after the immediate sends,
     * rather than stacking another tick and heartbeat on any already queued.
     */
    private void resetProgressMessages() {
        // 10010: progress tick, 10011: heartbeat
        handler.removeMessages(10010);
        handler.removeMessages(10011);
        handler.sendEmptyMessage(10010);
        handler.sendEmptyMessage(10011);
    }

    /**
     * Queues the next heartbeat one minute ahead (60 * 1000 = 60000 ms).
     */
    final void scheduleHeartbeat() {
        handler.sendEmptyMessageDelayed(10011, 60 * 1000);
    }

    /**
     * Double-checked locking makes the second null check under the lock stop two threads from both
     * constructing an instance.
     */
    public static PlaybackManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the starting entity and stores it as the initial, current and fallback entity, then
     * lets autoPlayIfEnabled decide whether to start it. loadHistoryEntity may already have loaded
     * it into the controller without autoplay.
     */
    public void loadInitialState() {
        isFirstRunApp = (boolean) PrefsUtil.get(MiritiaApplication.context, "is_first_run_app", true);
        BaseEntity newsItem = resolveInitialEntity();
        initialEntity = newsItem;
        currentEntity = newsItem;
        fallbackEntity = newsItem;
        autoPlayIfEnabled();
    }

    /**
     * Order matters: the view and controller must exist before the initial load uses the
     * controller, and listeners are attached only after that load.
     */
    public PlaybackManager initialize() {
        initPlayerView();
        loadInitialState();
        registerListeners();
        return this;
    }

    public boolean isCastMode() {
        return isCastMode;
    }

    public boolean isFirstRunApp() {
        return isFirstRunApp;
    }

    public boolean isServiceContent() {
        return isServiceContent;
    }

    public boolean isListedContent() {
        return isListedContent;
    }

    public boolean isMediaPlaying() {
        return isPlaying;
    }

    public boolean isSkipNetworkCheck() {
        return skipNetworkCheck;
    }

    public boolean isPlayableContent() {
        return isCurrentPlayable();
    }

    /**
     * Shows a toast instead of advancing when no controller has been created.
     */
    public void playNext() {
        if (playerController != null) {
            playerController.playNext();
        } else {
            ToastUtil.showToast("当前无节目播放");
        }
    }

    /**
     * Delegates to replayCurrent on the controller, not to a previous-item call.
     */
    public void playPrevious() {
        if (playerController != null) {
            playerController.replayCurrent();
        }
    }

    /**
     * In cast mode isPlaying chooses between stopping and starting the box; otherwise the local
     * view is paused and progress and heartbeat messages are re-queued. Then the flag is flipped,
     * the controller is told the new state, and progress ticks are scheduled or cancelled, with
     * onStarted or onPaused going to the listeners.
     */
    public void togglePlayPause() {
        AppLogger.errorTagged(logTag, "playOrPause: isMediaPlaying=" + isPlaying);
        if (isCastMode) {
            if (isPlaying) {
                stopCastPlayback();
            } else {
                startCastPlayback();
            }
        } else {
            if (videoPlayView != null) {
                videoPlayView.pause();
                resetProgressMessages();
            }
        }
        // Flipped only after the cast branch has read the old value, so a playing box is stopped
        // and isPlaying becomes false.
        isPlaying = !isPlaying;
        if (playerController != null) {
            playerController.onStateChanged(isPlaying);
        }
        if (isPlaying) {
            scheduleProgressUpdate();
            if (playStateListeners != null)
                for (int i = 0; i < playStateListeners.size(); i++) {
                    if (playStateListeners.get(i) != null) {
                        playStateListeners.get(i).onStarted();
                    }
                }
        } else {
            stopProgressUpdates();
            if (playStateListeners != null)
                for (int i = 0; i < playStateListeners.size(); i++) {
                    if (playStateListeners.get(i) != null) {
                        playStateListeners.get(i).onPaused();
                    }
                }
        }
    }

    /**
     * Calls playPrevious on the controller, with the same no-controller toast as playNext.
     */
    public void restartPlayer() {
        if (playerController != null) {
            playerController.playPrevious();
        } else {
            ToastUtil.showToast("当前无节目播放");
        }
    }

    /**
     * Loads currentEntity and playList into the controller with autoplay off; playCurrentEntity
     * does nothing when there is no current entity. Since audioEnabled was just set true,
     * needRestart is cleared on this path.
     */
    public void playCurrentEntity() {

        if (currentEntity == null) {
            return;
        }
        isFirstPlay = false;
        audioEnabled = true;
        playerController.loadPlayList(currentEntity, playList, false);

        if (audioEnabled) {
            needRestart = false;
        }
    }

    /**
     * Detaching the view clears every child of its current parent, not only the view. The control
     * listener is notified, and the view is re-added to playerContainer only when bindContainer
     * supplied one. The method returns true whatever happens.
     */
    public boolean restoreVideoView() {

        if (videoPlayView != null) {
            if (videoPlayView.getParent() != null) {
                ((ViewGroup) videoPlayView.getParent()).removeAllViews();
            }
            if (controlListener != null) {
                controlListener.onPlayNext();
            }
            if (playerContainer != null) {
                playerContainer.removeAllViews();
                playerContainer.addView(videoPlayView);
            }
        }
        return true;
    }

    /**
     * Asks for permanent focus (AUDIOFOCUS_GAIN) on the music stream with focusChangeListener.
     * Needs a bound activity to get the AudioManager, and records whether media was playing at
     * that moment.
     */
    public void requestAudioFocus() {
        if (!hasAudioFocus) {
            hasAudioFocus = true;
            wasPausedByFocus = isMediaPlaying();
            LogPrinter.log(logTag + "requestAudioFocus: isTellPause=" + wasPausedByFocus, new Object[0]);
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Runs only when a mobile number is bound. It sends every local history record not yet marked
     * updated, possibly an empty list. On success, updateHistoryListSuccess reloads the server
     * list, and getHistoryListSuccess hands it to AccountManager, which completes the round trip.
     */
    public void syncHistoryList() {

        if (!AccountManager.getInstance().isMobileBound()) {
            return;
        }

        List<PlayHistory> playHistories = UserDataManager.getInstance(MiritiaApplication.context)
                .queryHistoryForCurrentUser();
        if (historyPresenter == null) {
            historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
        }

        List<PlayHistory> updateHistories = new ArrayList<>();
        if (playHistories != null && playHistories.size() > 0) {
            for (PlayHistory history : playHistories) {
                if (!history.getIsUpdated()) {
                    updateHistories.add(history);
                }
            }
        }

        historyPresenter.updateHistory(updateHistories);

    }

    /**
     * Resolves the play URL of the controller's current item and sends it through a lazily created
     * presenter, calling start on it before each startPlay; nothing happens without a controller.
     */
    public void startCastPlayback() {
        if (playerController != null) {
            PlayListInfo item = playerController.getCurrentItem();
            String playUrl = playerController.resolvePlayUrl(item);
            if (serverPresenter == null) {
                serverPresenter = new BoxPlayerPresenter(this, new CSServerModuleImpl());
            }
            serverPresenter.start();
            serverPresenter.startPlay(playUrl);
        }
    }

    /**
     * Queues one progress tick 5000 ms ahead.
     */
    public void scheduleProgressUpdate() {
        handler.sendEmptyMessageDelayed(10010, 5000);
    }

    /**
     * Stops and then releases the view, and resets the flag and playState to 0 even when there is
     * no view; it returns true in every case.
     */
    public boolean stopPlayback() {
        if (videoPlayView != null) {
            videoPlayView.stop();
            videoPlayView.release();
        }
        isPlaying = false;
        playState = 0;
        return true;
    }

    /**
     * Mirrors startCastPlayback: the presenter is created on demand and started before stopPlay is
     * sent.
     */
    public void stopCastPlayback() {
        if (serverPresenter == null) {
            serverPresenter = new BoxPlayerPresenter(this, new CSServerModuleImpl());
        }
        serverPresenter.start();
        serverPresenter.stopPlay();
    }

    /**
     * Removes only pending heartbeats; progress ticks are left queued.
     */
    public void cancelHeartbeat() {
        handler.removeMessages(10011);
    }

    /**
     * Passes currentEntity, which may be null, to the controller's refreshSchedule.
     */
    public void refreshPlayerEntity() {
        if (playerController != null) {
            playerController.refreshSchedule(currentEntity);
        }
    }

    @Override
    public void deleteHistoryListFailed(String errMsg) {
        Log.e(logTag, "deleteHistoryListFailed: errMsg=" + errMsg);
    }

    @Override
    public void deleteHistoryListSuccess() {
        Log.e(logTag, "deleteHistoryListSuccess: ");
    }

    @Override
    public void getHistoryListFailed(String errMsg) {
        Log.e(logTag, "getHistoryListFailed: errMsg=" + errMsg);
    }

    /**
     * Last step of the history sync chain: the server list replaces or merges local history
     * through AccountManager.
     */
    @Override
    public void getHistoryListSuccess(List<PlayHistory> list) {
        Log.e(logTag, "getHistoryListSuccess: list=" + list);
        AccountManager.getInstance().syncPlayHistory(list);
    }

    /**
     * Reflects the controller's own playing state, not the static isPlaying flag; false without a
     * controller.
     */
    public boolean isControllerReady() {
        if (playerController != null) {
            return playerController.isPlaying();
        }
        return false;
    }

    /**
     * Cancels pending progress ticks only; heartbeats keep running.
     */
    public void stopProgressUpdates() {
        handler.removeMessages(10010);
    }

    /**
     * First branch: nothing playing and either the first play or needRestart set, as after
     * loadHistoryEntity, reloads the list with autoplay. Second branch: playState -1 after an
     * error, 5, or a pending auto-resume with nothing playing replays the current item. Anything
     * else toggles. Example: after onError sets playState to -1 with needRestart false, a call
     * replays the current item.
     */
    public void resumeOrPlay() {
        if (!isMediaPlaying() && (isFirstPlay || needRestart)) {
            needRestart = false;
            resumeWithAutoPlay(true);
        } else if (playState == -1 || playState == 5
                || (isAutoResume && !isMediaPlaying())) {
            if (playerController != null) {
                playerController.replayCurrent();
            }
        } else {
            togglePlayPause();
        }
    }

    /**
     * Unlike togglePlayPause this always ends paused: the box is stopped or the view paused, and
     * the flag, controller, progress tick and listeners are set to the paused state.
     */
    public void doPause() {
        AppLogger.errorTagged(logTag, "doPause: isMediaPlaying= false");
        if (isCastMode) {
            stopCastPlayback();
        } else {
            if (videoPlayView != null) {
                videoPlayView.pause();
                resetProgressMessages();
            }
        }
        isPlaying = false;
        if (playerController != null) {
            playerController.onStateChanged(isPlaying);
        }
        stopProgressUpdates();
        if (playStateListeners != null) {
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null) {
                    playStateListeners.get(i).onPaused();
                }
            }
        }
    }

    /**
     * Weather lookup failure ends the weather flow here with a log entry and a toast; no page is
     * opened.
     */
    @Override
    public void showWeatherError(String errMsg) {
        LogPrinter.log(logTag + "getNewsWeatherFailed: errMsg=" + errMsg, new Object[0]);
        ToastUtil.showToast("获取新闻天气失败");
    }

    /**
     * Failure of a box play command is only logged and shown as a toast; isPlaying and playState
     * are not changed.
     */
    @Override
    public void showStopError(String errMsg) {
        LogPrinter.log(logTag + "onPlayerPlayFailed: 公放失败,errMsg=" + errMsg, new Object[0]);
        ToastUtil.showToast("节目公放失败");
    }

    /**
     * Returns the controller's list, which can differ from the playList field kept here; null
     * without a controller.
     */
    public List<PlayListInfo> getPlayerPlayList() {
        if (playerController != null) {
            return playerController.getPlayList();
        } else
            return null;
    }

    /**
     * Reports completion, then lets the controller advance or replay, and only afterwards clears
     * isPlaying.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

        if (statusListener != null) {
            statusListener.onCompleted();
        }
        if (playerController != null) {
            playerController.playOrAdvance();
        }

        isPlaying = false;
    }

    /**
     * Marks the player failed with playState -1, shows the not-playable toast and pauses every
     * listener; false is returned to the player.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        isPlaying = false;
        playState = -1;

        showNotPlayableToast();
        if (statusListener != null) {
            statusListener.onErrorOccurred();
        }
        if (playStateListeners != null) {
            for (int pos = 0; pos < playStateListeners.size(); pos++) {
                if (playStateListeners.get(pos) != null) {
                    playStateListeners.get(pos).onPaused();
                }
            }
        }
        return false;
    }

    /**
     * Either rendering start clears errCount and reports playing. Buffering start and end show and
     * hide the loading indicator, and audio rendering start hides it too, while video rendering
     * start leaves it alone. The method returns false for every event.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
            errCount = 0;
            if (statusListener != null) {
                statusListener.onPlayingChanged(true);
            }
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                ActivityUtils.showLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                ActivityUtils.hideLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                LogPrinter.log(logTag + "MEDIA_INFO_AUDIO_RENDERING_START:");
                ActivityUtils.hideLoading();
                break;
        }
        return false;
    }

    /**
     * A pause reported by the view clears the flag and notifies listeners, without touching the
     * controller or the Handler messages.
     */
    @Override
    public void onPlayerPauseListener() {
        isPlaying = false;
        if (playStateListeners != null)
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null) {
                    playStateListeners.get(i).onPaused();
                }
            }
    }

    /**
     * A start reported by the view sets the flag, clears any pending auto-resume and notifies
     * listeners.
     */
    @Override
    public void onPlayerStartListener() {

        isPlaying = true;
        isAutoResume = false;
        LogPrinter.log(logTag + "onPlayerStartListener: playingMediaInfo=" + currentEntity, new Object[0]);

        if (playStateListeners != null) {
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null) {
                    playStateListeners.get(i).onStarted();
                }
            }
        }
    }

    /**
     * Null when no controller exists; isCurrentPlayable and recordPlayHistory depend on this item.
     */
    public PlayListInfo getCurrentPlayItem() {

        if (playerController != null) {
            return playerController.getCurrentItem();
        } else {
            return null;
        }
    }

    /**
     * Failure of a box stop command is only logged and shown as a toast.
     */
    @Override
    public void showPlayerFailed(String errMsg) {
        LogPrinter.log(logTag + "onPlayerPlayStopFailed:停止播放失败 ", new Object[0]);
        ToastUtil.showToast("公放停止失败");
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PlayListInfo> getHistoryPlayList() {
        return historyPlayList;
    }

    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void updateHistoryListFailed(String errMsg) {
        Log.e(logTag, "updateHistoryListFailed: errMsg=" + errMsg);
    }

    /**
     * historyPresenter is always set here, because syncHistoryList creates it before calling
     * updateHistory.
     */
    @Override
    public void updateHistoryListSuccess() {
        historyPresenter.loadHistoryList();
        Log.e(logTag, "updateHistoryListSuccess: ");
    }

    /**
     * Needs a bound activity. Nothing happens when the GPS check fails; otherwise both fine and
     * coarse location permissions are requested, and the outcome goes to
     * LocationPermissionConsumer or ErrorConsumer.
     */
    public void requestLocation() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (LocationUtils.checkGpsEnabled(locationManager, activity)) {
            // 申请定位权限
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").subscribe(
                    new LocationPermissionConsumer(PlaybackManager.this),
                    new ErrorConsumer(PlaybackManager.this));
        }
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    /**
     * Live list owned by this instance; passing it back into setPlayList would clear it before the
     * copy and leave it empty.
     */
    public List<PlayListInfo> getPlayList() {
        return playList;
    }

    public BaseEntity getCurrentEntity() {
        return currentEntity;
    }

    /**
     * Live list from the controller; playWithList and setPlayerIndexAndClear clear it in place.
     */
    public List<CategoryInfo> getCategories() {
        if (playerController != null) {
            return playerController.getCategories();
        } else
            return null;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setCurrentEntity(BaseEntity playingMediaInfo) {
        this.currentEntity = playingMediaInfo;
    }

    /**
     * The controller reports the player released: the flag is cleared and the status listener
     * told.
     */
    @Override
    public void onPlayEnded() {
        isPlaying = false;
        if (statusListener != null) {
            statusListener.onPlayerReleased();
        }
    }

    public void setSkipNetworkCheck(boolean skipNetworkCheck) {
        this.skipNetworkCheck = skipNetworkCheck;
    }

    /**
     * A scene load failure is reported as a completed scene.
     */
    @Override
    public void onLoadFailed() {
        if (sceneListener != null) {
            sceneListener.onSceneCompleted();
        }
    }

    /**
     * Does nothing unless an earlier requestAudioFocus created audioManager; afterwards a new
     * request is allowed.
     */
    public void abandonAudioFocus() {
        if (audioManager != null) {
            hasAudioFocus = false;
            LogPrinter.log(logTag + "abandonAudioFocus: isTellPause=" + wasPausedByFocus, new Object[0]);
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Waits until the CT map is loaded and the "AUTO_PLAY" preference is on (default false);
     * entities with SptContentType 2 are never auto-played.
     */
    public void autoPlayIfEnabled() {
        if (ProgramManager.getInstance().getCtInfoMap() == null) {
            return;
        }
        boolean autoPlay = (boolean) PrefsUtil.get(activity, "AUTO_PLAY", false);
        if (autoPlay && currentEntity != null) {
            if (currentEntity.getSptContentType() == 2) {
                return;
            }
            playEntity(currentEntity);
        }
    }

    /**
     * Scene type 200 turns on realtime mode; the scene, its just-created flag and autoplay are
     * handed to playbackHelper, which then plays it.
     */
    private void applySceneState(SceneEntity entity) {
        BaseActivity.playbackHelper.setRealtime(entity.getSceneType() == 200);
        BaseActivity.playbackHelper.setScene(entity);
        BaseActivity.playbackHelper.setSaveOnFinish(entity.isSceneJustCreate());
        BaseActivity.playbackHelper.setAutoPlay(true);
    }

    /**
     * Weather items only become current here, while checkLocalContent starts the location flow
     * with autoplay false; showWeather later opens their page. Other items go through the
     * network-checked launch with autoplay.
     */
    @SuppressLint("CheckResult")
    private void playEntity(BaseEntity item) {

        if (!checkLocalContent(item, false)) {
            startActivityForPlay(item, null, true);
        } else {
            setCurrentEntity(item);
        }
    }

    /**
     * A changed playlist item is reported as onStopped to each listener.
     */
    @Override
    public void onItemChanged() {
        if (playStateListeners != null)
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null)
                    playStateListeners.get(i).onStopped();
            }
    }

    public List<BaseEntity> getHistoryEntities() {
        return historyList;
    }

    /**
     * -1 signals that no controller exists.
     */
    public int getPlayerIndex() {

        if (playerController != null) {
            return playerController.getCurrentIndex();
        } else
            return -1;
    }

    /**
     * Returns the controller's time offset, or 0 without a controller.
     */
    public int getPlayerMode() {
        if (playerController != null) {
            return playerController.getTimeOffset();
        } else
            return 0;
    }

    /**
     * Both flags are cleared first, so null input leaves them false. A program in category 10 or
     * 11 is service content. Without content info, the entity counts as listed only when its idRef
     * matches an entry in the history entities, and otherwise both flags stay false. Any other
     * entity with content info is listed. Example: no content info and an idRef equal to a history
     * entity's idRef sets only isListedContent.
     */
    private void updateContentFlags(BaseEntity info) {

        isServiceContent = false;
        isListedContent = false;

        if (info == null) {
            return;
        }

        ContentInfo contentInfo = info.getContentInfo();
        if (isSpecialCategory(info)) {
            isServiceContent = true;
            isListedContent = false;
        } else if (contentInfo == null) {
            List<BaseEntity> historys = BaseActivity.playerManager.getHistoryEntities();
            if (historys != null && historys.size() > 0) {
                for (BaseEntity baseEntity : historys) {
                    if (TextUtils.equals(info.getIdRef(), baseEntity.getIdRef())) {
                        isServiceContent = false;
                        isListedContent = true;
                        return;
                    }
                }
            }
        } else {
            isServiceContent = false;
            isListedContent = true;
        }
    }

    public void setPlayerPlayList(List<PlayListInfo> playList) {
        if (playerController != null) {
            playerController.setPlayList(playList);
        }
    }

    /**
     * Resumes from the saved position: the current entity is turned into a history record, the
     * local database is queried, and the first match's playDuration is used as the seek target, 0
     * otherwise. Cast mode hands the URL to the box instead of starting and seeking locally.
     * Afterwards it records history, updates fallback and state flags, recomputes content flags,
     * notifies listeners and re-queues an immediate progress tick and heartbeat.
     */
    void playMedia(String weatherUrl) {
        requestAudioFocus();
        PlayHistory record = AccountManager.getInstance().buildPlayHistory(currentEntity);
        int playProgress = 0;
        AppLogger.errorTagged(logTag, "play: playProgress=" + record);
        if (record != null) {
            List<PlayHistory> historyList = UserDataManager.getInstance(MiritiaApplication.context)
                    .queryHistory(record);
            AppLogger.errorTagged(logTag, "play: playProgresses=" + historyList);
            if (historyList != null && !historyList.isEmpty()) {
                record = historyList.get(0);
                playProgress = record.getPlayDuration();
                AppLogger.errorTagged(logTag, "play: playDuration=" + playProgress);
            }
        }
        if (videoPlayView != null) {
            videoPlayView.setAudio(audioEnabled);
            if (isCastMode) {
                startCastPlayback();
            } else {
                videoPlayView.start(weatherUrl);
                videoPlayView.seekTo(playProgress);
            }
            AppLogger.errorTagged(logTag, "requestMediaPlay: start=" + weatherUrl);
        }
        AppLogger.errorTagged(logTag, "~~~~~~~~~~~~~~~~~~~~~play: playingMediaInfo=" + currentEntity);

        recordPlayHistory();

        fallbackEntity = currentEntity;
        isPlaying = true;
        playState = 3;
        setFirstRunApp(false);
        if (isFirstPlay) {
            isFirstPlay = false;
        }
        updateContentFlags(currentEntity);

        if (playStateListeners != null) {
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null) {
                    playStateListeners.get(i).onStarted();
                }
            }
        }
        resetProgressMessages();
    }

    /**
     * The cast means any activity that is not a BaseActivity throws ClassCastException here.
     */
    public PlaybackManager bindActivity(AppCompatActivity parent) {
        this.activity = (BaseActivity) parent;
        return this;
    }

    public PlaybackManager bindContainer(FrameLayout container) {
        this.playerContainer = container;
        return this;
    }

    /**
     * A null URL returns false. On a mobile network without skipNetworkCheck a confirmation dialog
     * is shown and true is returned before anything plays; PlayUrlListener holds the URL for
     * later. Otherwise playback starts right away.
     */
    public boolean play(String url) {
        if (url == null) {
            return false;
        }
        if (!skipNetworkCheck && DeviceUtils.isMobileNetwork(activity)) {
            AppLogger.errorTagged(logTag, "play: context=" + activity);
            ActivityUtils.getInstance().showNetworkConfirm(new PlayUrlListener(this, url));
            return true;
        }
        playMedia(url);
        return true;
    }

    public void setWeatherUrl(String url) {
        weatherUrl = url;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Off mobile networks, or when the check is skipped, the entity becomes current and is loaded
     * through resumeWithAutoPlay. The controller's list is copied into AccountManager, then the
     * weather page opens for SptContentType 3 and the video player activity for everything else,
     * and finally the callback gets onSuccess. On a mobile network the same arguments go into a
     * confirmation dialog instead.
     */
    private void startActivityForPlay(BaseEntity info, final ResultCallback callback, boolean autoPlay) {

        if (skipNetworkCheck || !DeviceUtils.isMobileNetwork(activity)) {
            setCurrentEntity(info);
            setFirstRunApp(false);
            resumeWithAutoPlay(autoPlay);
            boolean weatherContent = info.getSptContentType() == 3;
            List<PlayListInfo> tempPlayInfos = getInstance().getPlayerPlayList();
            if (tempPlayInfos != null) {
                AccountManager.getInstance().replacePlaylist(tempPlayInfos);
            }
            if (weatherContent) {
                ActivityUtils.openWeatherPage();
            } else {
                Intent intent = new Intent(MiritiaApplication.context, VideoPlayerActivity.class);
                // NEW_TASK is required because the launch uses the application context, not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiritiaApplication.context.startActivity(intent);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            ActivityUtils.getInstance().showNetworkConfirm(new PlayClickListener(this, callback, info, autoPlay));
        }
    }

    public void setCastMode(boolean castMode) {
        isCastMode = castMode;
    }

    /**
     * Persisted immediately so the value survives restarts; loadInitialState reads it back.
     */
    public void setFirstRunApp(boolean firstRunApp) {
        isFirstRunApp = firstRunApp;
        PrefsUtil.put(MiritiaApplication.context, "is_first_run_app", isFirstRunApp);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The program is looked up by idRef, falling back to the service id; only service category 10
     * or 11 counts. An entity with an empty idRef is never special.
     */
    private boolean isSpecialCategory(BaseEntity entity) {
        if (entity == null) {
            return false;
        }
        int categoryID = -1;
        if (!TextUtils.isEmpty(entity.getIdRef())) {
            BaseEntity program = ProgramManager.getInstance().getProgramEntity(entity.getIdRef());
            if (program == null) {
                program = ProgramManager.getInstance().getProgramEntity(entity.getServiceSgId());
            }
            if (program != null) {
                categoryID = program.getServiceCategory();
            }
        }
        return categoryID == 11 || categoryID == 10;
    }

    /**
     * Copies the elements, so later changes to the caller's list don't reach this one; a null
     * argument throws from addAll.
     */
    public void setPlayHistoryList(List<PlayListInfo> historyPlayList) {
        this.historyPlayList.clear();
        this.historyPlayList.addAll(historyPlayList);
    }

    @Override
    public void onSceneSaved() {
        if (sceneListener != null) {
            sceneListener.onSceneRefreshed();
        }
    }

    /**
     * Removes the first equal entry; does nothing before any listener was added.
     */
    public PlaybackManager removeListener(PlayerStateListener listener) {
        if (playStateListeners != null) {
            playStateListeners.remove(listener);
        }
        return this;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    @Override
    public void showPlayerCommandResult(CsServerPlayerPlayServerResponse obj) {
        LogPrinter.log(logTag + "onPlayerPlaySuccess: 公放成功", new Object[0]);
        ToastUtil.showToast("节目已公放");
    }

    /**
     * Copies into a list owned here, created on first use; a null argument throws from addAll.
     */
    public void setHistoryList(List<BaseEntity> playHistoryList) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        } else {
            historyList.clear();
        }
        historyList.addAll(playHistoryList);
    }

    /**
     * Works out an effective type. 1005 is resolved through ProgramManager, and when that lookup
     * gives 0 the entity's SptContentType is used. A SceneEntity of type 1001 is handed to
     * playbackHelper as a scene, and a non-scene 1001 loads nothing. Every other type loads the
     * list into the controller with the given autoplay and clears the helper's timer. Example:
     * type 1005, lookup 0 and SptContentType 3 give type 3, which takes the playlist path.
     */
    public void resumeWithAutoPlay(boolean autoPlay) {

        if (currentEntity == null) {
            return;
        }
        isFirstPlay = false;
        audioEnabled = true;
        int entityType = 0;
        if (currentEntity != null) {
            entityType = currentEntity.getContentType();
            if (entityType == 1005) {
                entityType = ProgramManager.getInstance().getContentType(currentEntity.getIdRef());
                if (entityType == 0) {
                    entityType = currentEntity.getSptContentType();
                }
            }
        }
        if (entityType == 1001) {
            if (currentEntity instanceof SceneEntity) {
                SceneEntity entity = (SceneEntity) currentEntity;
                entity.setSptContentType(3);
                setSceneEntity(entity);
                applySceneState(entity);
            }
        } else {
            playerController.loadPlayList(currentEntity, playList, autoPlay);
            BaseActivity.playbackHelper.clearTimer();
        }
        if (audioEnabled) {
            needRestart = false;
        }
    }

    /**
     * Weather ids and entities with an empty idRef pass. An idRef found in any of the BFP, VOD, UC
     * or CT maps passes. Otherwise updateContentFlags runs, changing the shared flags as a side
     * effect, and the entity passes only when it is listed in history; if not, a toast is shown.
     */
    public boolean canPlayEntity(BaseEntity entity) {
        if (entity == null) {
            return false;
        }
        String itemId = entity.getItemId();

        if (SgDataCache.getInstance().isWeatherId(itemId)) {
            return true;
        }

        String idRef = entity.getIdRef();
        if (!TextUtils.isEmpty(idRef)) {
            BFPInfo bfpInfo = ProgramManager.getInstance().getBfpInfoMap().get(idRef);
            VODInfo vodInfo = ProgramManager.getInstance().getVodInfoMap().get(idRef);
            UCInfo ucInfo = ProgramManager.getInstance().getUcInfoMap().get(idRef);
            CTInfo ctInfo = ProgramManager.getInstance().getCtInfoMap().get(idRef);
            if (bfpInfo != null || vodInfo != null || ucInfo != null || ctInfo != null) {
                return true;
            } else {
                updateContentFlags(entity);
                if (!isListedContent) {
                    ToastUtil.showToast("内容不存在");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects every history with the same content and spt types as the newest record, including
     * that record itself, in history order.
     */
    private void appendMatchingHistory(List<PlayHistory> histories, List<PlayListInfo> playListInfos, PlayHistory record) {
        if (histories == null) {
            return;
        }

        for (PlayHistory playHistory : histories) {
            if (playHistory.getContentType() == record.getContentType()
                    && playHistory.getSptContentType() == record.getSptContentType()) {
                ItemList item = SgDataCache.getInstance().getItemList(playHistory.getUri());
                appendHistoryItem(playHistory, item, playListInfos);
            }
        }
    }

    /**
     * A controller-reported failure sets playState -1, ends the status listener and pauses each
     * listener, without the toast onError shows.
     */
    @Override
    public void onPlayFailed() {
        isPlaying = false;
        playState = -1;
        if (statusListener != null) {
            statusListener.onEnded();
        }
        if (playStateListeners != null) {
            for (int i = 0; i < playStateListeners.size(); i++) {
                if (playStateListeners.get(i) != null) {
                    playStateListeners.get(i).onPaused();
                }
            }
        }
    }

    /**
     * A missing item list gives an empty item id; the URL and metadata come from the history's
     * idRef. Unlike appendItem, no duration is set.
     */
    private void appendHistoryItem(
            PlayHistory record, ItemList item,
            List<PlayListInfo> playListInfos) {
        PlayListInfo playInfo = new PlayListInfo();
        String itemId = item == null ? "" : item.getId();
        String idRef = record.getIdRef();
        playInfo.setItemId(itemId);
        playInfo.setIdRef(idRef);
        playInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(idRef));
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(idRef);
        if (entity != null) {
            playInfo.setName(SgDataCache.getInstance().getNameText(entity.getNameInfos()));
            playInfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos()));
            playInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
        }
        playListInfos.add(playInfo);
    }

    /**
     * Clears and refills the owned list; because clearing comes first, passing this instance's own
     * list empties it.
     */
    public void setPlayList(List<PlayListInfo> playList) {
        if (this.playList == null) {
            this.playList = new ArrayList<>();
        } else {
            this.playList.clear();
        }

        this.playList.addAll(playList);
    }

    /**
     * Compares against the controller's current item. Type 1001 needs both idRef and play URL to
     * match; types 1002 and 1003 compare idRef only. Other types compare idRef when the candidate
     * has one, else item id, and give false when both are empty. Example: type 1001, same idRef,
     * different URL gives false.
     */
    public boolean isCurrentPlaying(PlayListInfo item) {

        if (currentEntity == null)
            return false;

        int type = currentEntity.getContentType();
        PlayListInfo playing = getInstance().getCurrentPlayItem();
        switch (type) {
            case 1001:
                return playing != null && TextUtils.equals(playing.getIdRef(), item.getIdRef())
                        && TextUtils.equals(playing.getPlayUrl(), item.getPlayUrl());
            case 1002:
                return playing != null && TextUtils.equals(playing.getIdRef(), item.getIdRef());
            case 1003:
                return playing != null && TextUtils.equals(playing.getIdRef(), item.getIdRef());
            default:
                if (playing != null) {
                    if (!TextUtils.isEmpty(item.getIdRef()))
                        return TextUtils.equals(playing.getIdRef(), item.getIdRef());
                    else if (!TextUtils.isEmpty(item.getItemId()))
                        return TextUtils.equals(playing.getItemId(), item.getItemId());
                }
                return false;
        }
    }

    /**
     * Restores the fallback entity and passes the error text to onSceneNameChanged.
     */
    @Override
    public void onSceneEventsFailed(String errMsg) {
        currentEntity = fallbackEntity;
        if (sceneListener != null) {
            sceneListener.onSceneNameChanged(errMsg);
        }
    }

    /**
     * Null or empty events restore the fallback entity; the listener still receives the list, null
     * included.
     */
    @Override
    public void onEventsLoaded(List<SceneEventEntity> entities) {
        if (entities != null && entities.size() > 0) {
            globalContent = 1001;
        } else {
            currentEntity = fallbackEntity;
        }
        if (sceneListener != null) {
            sceneListener.onSceneEvents(entities);
        }
    }

    /**
     * Forwards program changes to the refresh listener when one is set.
     */
    @Override
    public void onProgramChanged() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setPlayerIndex(int index) {

        if (playerController != null) {
            setPlayerIndexAndClear(index, true);
        }
    }

    /**
     * Optionally clears the controller's category list in place before jumping to the given index.
     */
    public void setPlayerIndexAndClear(int index, boolean clearFlag) {

        if (playerController != null) {
            if (clearFlag) {
                playerController.getCategories().clear();
            }
            playerController.playAt(index);
        }
    }

    public PlaybackManager setControlListener(PlayNextListener listener) {
        this.controlListener = listener;
        return this;
    }

    /**
     * Uses equals to skip duplicates, so a listener added twice is notified once.
     */
    public PlaybackManager addListener(PlayerStateListener listener) {
        if (playStateListeners == null)
            playStateListeners = new ArrayList<>();
        if (!playStateListeners.contains(listener))
            playStateListeners.add(listener);
        return this;
    }

    public PlaybackManager setSceneListener(SceneListener listener) {
        this.sceneListener = listener;
        return this;
    }

    public PlaybackManager setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        return this;
    }

    /**
     * Creates a new presenter on every call and passes the coordinates as strings, longitude
     * first.
     */
    void requestWeather(double longitude, double latitude) {

        newsWeatherPresenter = new NewsWeatherPresenter(this, new NewsWeatherModuleImpl());
        newsWeatherPresenter.start();
        newsWeatherPresenter.loadNewsWeather("" + longitude, "" + latitude);
    }

    /**
     * Stores the weather URL and opens the weather page for the current entity. When the flow was
     * started without autoplay, as from playEntity, notifyPlaybackStopped then marks playback for
     * restart. Location updates stop in both cases, while a null response only shows a toast.
     */
    @Override
    public void showWeather(NewsWeatherResponse response) {
        if (response != null) {
            setWeatherUrl(response.getUrl());
            startActivityForPlay(currentEntity, null, true);
            if (!isPlayWeather) {
                notifyPlaybackStopped();
            }
            LocationUtils.stopLocationUpdates(activity);
        } else {
            ToastUtil.showToast("获取新闻天气失败");
        }

    }

    /**
     * True only for weather ids, which start the location request; autoPlay is stored for
     * showWeather to read.
     */
    public boolean checkLocalContent(BaseEntity mediaInfo, boolean autoPlay) {
        if (mediaInfo == null)
            return false;
        String itemId = mediaInfo.getItemId();

        if (SgDataCache.getInstance().isWeatherId(itemId)) {
            isPlayWeather = autoPlay;
            requestLocation();
            return true;
        }
        return false;
    }

    @Override
    public void showPlayResult(CsServerPlayerPlayServerResponse value) {

        LogPrinter.log(logTag + "onPlayerPlaySopSuccess: 停止播放成功", new Object[0]);
        ToastUtil.showToast("节目停止公放");
    }

    /**
     * Does nothing without a view; any exception from binding is caught and printed, so failure
     * leaves playback untouched.
     */
    public void attachVisualizer(ContentControl control) {
        if (videoPlayView == null) {
            return;
        }

        try {
            VisualizerUtils.getInstance().bindVisualizer(videoPlayView.getMediaVisualizer(), control);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSceneEntity(SceneEntity sceneEntity) {
        this.sceneEntity = sceneEntity;
    }

    public PlaybackManager setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * Gates run in order: null, checkPlayable, canPlayEntity. The category list is then optionally
     * cleared, and the playlist replaced only by a non-empty one. Weather items go through
     * playEntity and the location flow; everything else is launched with autoplay and the
     * callback.
     */
    public void playWithList(
            BaseEntity entity,
            List<PlayListInfo> playList,
            ResultCallback callback,
            boolean clearCtUpdate) {
        if (entity == null) {
            return;
        }
        if (!checkPlayable(entity)) {
            return;
        }
        if (!canPlayEntity(entity)) {
            return;
        }
        if (clearCtUpdate) {
            getInstance().getCategories().clear();
        }
        if (playList != null && playList.size() > 0) {
            getInstance().setPlayList(playList);
        }
        if (SgDataCache.getInstance().isWeatherId(entity.getItemId())) {
            getInstance().playEntity(entity);
        } else {
            getInstance().startActivityForPlay(entity, callback, true);
        }
    }

    /**
     * Only entities whose idRef is in the BFP map face checks; every other entity passes, as does
     * an empty idRef. Those items need a valid host mode, loaded cinema progress with a non-empty
     * percentage list, and their own item info at exactly 100 percent, and each failure shows a
     * toast. Example: percentage 99 gives the not-ready toast and false. A missing BFP map shows
     * the data-not-ready notice.
     */
    public boolean checkPlayable(BaseEntity entity) {
        if (entity == null) {
            return false;
        }
        String idRef = entity.getIdRef();
        if (!TextUtils.isEmpty(idRef)) {
            LinkedHashMap<String, BFPInfo> bfpInfos = ProgramManager.getInstance().getBfpInfoMap();
            if (bfpInfos == null) {
                ActivityUtils.showDataNotReady();
                return false;
            }
            BFPInfo bfpInfo = bfpInfos.get(idRef);
            if (bfpInfo != null) {

                if (!HostManager.getInstance().isModeValid()) {
                    ToastUtil.showToast("未连接卫星终端无法播放该内容");
                    return false;
                } else {
                    CinemaProgressResponse response = BfpInfoManager.getInstance().getCinemaProgress();
                    if (response != null) {

                        if (response.getVodPercentages().size() == 0) {
                            ToastUtil.showToast("数据加载中");
                            return false;
                        } else {
                            ItemBFPInfo itemBFPInfo = BfpInfoManager.getInstance().getItemBfpInfo(idRef);
                            if (itemBFPInfo != null) {
                                if (itemBFPInfo.getPercentage() == 100) {
                                    return true;
                                } else {
                                    ToastUtil.showToast(activity.getString(R.string.text_not_ready_content_play));
                                    return false;
                                }
                            } else {
                                ToastUtil.showToast("内容不存在");
                                return false;
                            }
                        }
                    } else {
                        ToastUtil.showToast("数据加载中");
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Appends one entry with the item's ids, duration and cached play URL; name, description and
     * icon are added only when the content entity resolves.
     */
    public void appendItem(ItemList item, List<PlayListInfo> playListInfos) {
        PlayListInfo playInfo = new PlayListInfo();
        playInfo.setItemId(item.getId());
        playInfo.setIdRef(item.getIdRef());
        playInfo.setDuration(item.getDuration());
        playInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(item.getIdRef()));
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(item.getIdRef());
        if (entity != null) {
            playInfo.setName(SgDataCache.getInstance().getNameText(entity.getNameInfos()));
            playInfo.setDesc(SgDataCache.getInstance().getDescriptionText(entity.getDescriptionInfos()));
            playInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(entity.getIconInfos()));
        }

        playListInfos.add(playInfo);
    }

    /**
     * This handler and the five empty ones below ignore box play status, volume and their errors.
     */
    @Override
    public void showPlayStatus(CsServerBoxPlayResponse value) {

    }

    @Override
    public void showVolume(CsServerBoxVolumeResponse value) {

    }

    @Override
    public void showVolumeResult(CsServerBoxVolumeResponse value) {

    }

    /**
     * Maps a stored history type to a player type: 1001 and 1004 stay, 1002 and 1003 become 1002,
     * 1005 and 1006 become 1003, and anything else becomes 1005. Example: a history saved with
     * 1006 is restored as 1003.
     */
    public int mapContentType(int contentType) {
        int type;
        switch (contentType) {
            case 1001:
                type = 1001;
                break;
            case 1002:
            case 1003:
                type = 1002;
                break;
            case 1004:
                type = 1004;
                break;
            case 1005:
            case 1006:
                type = 1003;
                break;
            default:
                type = 1005;
                break;
        }
        return type;
    }

    @Override
    public void showPlayError(String error) {

    }

    @Override
    public void showPlayStatusError(String error) {

    }

    @Override
    public void showVolumeError(String errorMsg) {

    }

    /**
     * Fired from onProgramChanged.
     */
    public interface RefreshListener {
        void onRefresh();

    }

    /**
     * Called by restoreVideoView after the view is detached and before it is re-added.
     */
    public interface PlayNextListener {
        void onPlayNext();
    }

    /**
     * onStarted follows play, toggle-to-play and view starts; onPaused follows pauses, errors,
     * failures and stop notices; onStopped follows item changes.
     */
    public interface PlayerStateListener {
        void onPaused();

        void onStarted();

        void onStopped();
    }

    /**
     * Single listener set by setStatusListener; each method matches one player or controller event
     * handled above.
     */
    public interface StatusListener {
        void onPlayingChanged(boolean playing);

        void onEnded();

        void onErrorOccurred();

        void onCompleted();

        void onStopRequested();

        void onPlayerReleased();
    }


    /**
     * onSceneEvents and onSceneNameChanged report scene-event loads; onSceneCompleted and
     * onSceneRefreshed report load failure and save.
     */
    public interface SceneListener {

        void onSceneEvents(List<SceneEventEntity> events);

        void onSceneNameChanged(String name);

        void onSceneCompleted();

        void onSceneRefreshed();
    }

    /**
     * startActivityForPlay calls onSuccess once the player or weather page has been launched.
     */
    public interface ResultCallback {

        void onSuccess();

        void onFailure();
    }

}
