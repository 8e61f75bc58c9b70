/*
 * Common base for the app's activities. In onCreate it sets up the layout, the ButterKnife binding
 * and the activity stack, and it lazily creates process-wide playback, playlist, host and account
 * managers held in static fields. Each time an activity resumes, it registers itself as the
 * listener of those managers, so the foreground activity gets their callbacks. It also runs a
 * polling loop: the host and SG callbacks reschedule message 102 on a PollingHandler, which asks
 * the host manager to resolve again, spaced 2 or 60 seconds apart depending on boot status and
 * failures. It also handles QR scan results, saves play history on completion and shows the
 * end-of-playback dialog.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SelectionHolder;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.playback.playlist.PlaylistController;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.playback.playlist.ScenePlayManager;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.playlist.PlaybackControl;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.utils.ActivityHelper;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.LogNative;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.widget.media.VideoPlayView;

public abstract class BaseActivity extends AppCompatActivity implements HostManager.HostListener, SgManager.SgListener, PlaybackManager.StatusListener, PlaybackManager.SceneListener, PlaybackManager.PlayNextListener, PlaybackManager.PlayerStateListener {

    /**
     * Set in onResume, so it holds the most recently resumed activity. showFinishedDialog attaches
     * its dialog here rather than to this.
     */
    public static BaseActivity currentActivity;
    /**
     * These static managers are shared by every subclass. initManagers creates each one only once
     * per process, and later activities reuse them.
     */
    public static ScenePlayManager playbackHelper;
    public static PlaylistController helper;
    public static SceneDataHolder playlistManager;
    public static PlaybackManager playerManager;
    public static AccountManager serverManager;
    protected static boolean sessionReady = false;
    /**
     * Set from hostManager.isModeValid on each SG success and logged by NetworkChangeReceiver. It
     * picks the server icon in developer mode.
     */
    protected static boolean isCssHost = false;
    /**
     * Polling interval in milliseconds for message 102: 2000 while the host reports BOOTING,
     * otherwise 60000. It is static, so a value set by one activity's callback carries over to the
     * next activity.
     */
    private static int TIME_OUT = 60000;
    /**
     * Playback control callbacks shared by all activities and walked by notifyPlaybackPaused and
     * notifyPlaybackResumed. Null entries are skipped.
     */
    private static  ArrayList<PlaybackControl> listeners = new ArrayList<>();
    /**
     * Created for each activity with this as its owner, but registered only when a subclass calls
     * registerNetworkReceiver.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private Unbinder unbinder;
    private boolean receiverRegistered;
    /**
     * sgInfoReceived marks an SG success since the last logged failure. isBooting records whether
     * the last host response said BOOTING, and onSgInfoReady reads it later.
     */
    private boolean sgInfoReceived, isBooting;
    /**
     * SG failures counted by onSgFailed, which is the only place that resets the count.
     */
    private int failCount;
    public String logTag = getClass().getSimpleName() + " ";
    public VideoPlayView videoPlayView = null;
    public Context context;
    public HostManager hostManager;
    public SgManager hostChecker;
    /**
     * Created in onStart. The host and SG callbacks post to it, so they assume onStart has already
     * run.
     */
    private PollingHandler timeoutHandler;
    protected FrameLayout contentContainer;

    /**
     * Calls start() on each non-null callback in the shared list. onStarted, onPaused and
     * onPlayerReleased call this method.
     */
    public void notifyPlaybackPaused() {
        for (PlaybackControl controlCallback : listeners)
            if (controlCallback != null) controlCallback.start();
    }

    /**
     * Layout resource passed to setContentView in onCreate; returning 0 skips setContentView.
     */
    protected abstract int getLayoutId();

    /**
     * Button whose image updateSwitchIcon swaps. It may be null, and then no icon is changed.
     */
    protected abstract ImageButton getHomeButton();

    /**
     * Hook that NetworkChangeReceiver calls on every connectivity or Wi-Fi broadcast, before it
     * runs its own mobile-data check.
     */
    protected void onConnectivityChanged(Context context, Intent intent) {}

    /**
     * Called from initManagers last, after initData and after the player manager has been bound to
     * the content container.
     */
    protected abstract void initViews();

    /**
     * Called from initManagers before the player manager is bound to getContentContainer, so a
     * subclass can fill contentContainer here.
     */
    protected abstract void initData();

    /**
     * Runs in onCreate before the orientation is set and before setContentView.
     */
    protected void initSettings() {}

    /**
     * Sends the session taken from a scanned QR code to the staging API. BaseActivityShareObserver
     * receives the reply.
     */
    private void fetchSession(String session) {
        RemoteApi.getStagingInstance().getShareStatus(session, new BaseActivityShareObserver(this));
    }

    /**
     * Subclasses opt in to network broadcasts by calling this, and onDestroy undoes it.
     */
    protected void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * The flag lets onDestroy call this every time without unregistering twice. Android rejects a
     * second unregisterReceiver with an IllegalArgumentException.
     */
    public void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            if (networkReceiver != null) {
                this.unregisterReceiver(networkReceiver);
            }
            receiverRegistered = false;
        }
    }

    /**
     * Calls stop() on each non-null callback. It is used by onStopRequested, and so by onStopped,
     * and by onPlayerReleased.
     */
    public void notifyPlaybackResumed() {
        for (PlaybackControl controlCallback : listeners)
            if (controlCallback != null) controlCallback.stop();
    }

    /**
     * Opens BoxPermissionsActivity for a result, and the request code comes back to
     * onActivityResult.
     */
    public void startPermissionsActivity(int requestCode) {
        startActivityForResult(new Intent(context, BoxPermissionsActivity.class), requestCode);
    }

    /**
     * Sends the user to MainActivity with key_home_action set to 1. onCreate calls this when
     * SelectionHolder reports index -1.
     */
    protected void restartApp() {
        Logger.d(logTag + "restartApp: enter into MainActivity", new Object[0]);
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("key_home_action", 1);
        startActivity(mainIntent);
    }

    /**
     * Returns the contentContainer field as it is. initManagers binds the player to whatever it
     * holds after initData has run.
     */
    protected FrameLayout getContentContainer() { return contentContainer; }

    @Override
    public void onStarted() {
        Logger.d(logTag + "~~~~~~~~~~~~~~onMediaPlayerStartListener: ", new Object[0]);
        notifyPlaybackPaused();
    }

    /**
     * Both the start and the pause event call start() on the callbacks through
     * notifyPlaybackPaused.
     */
    @Override
    public void onPaused() {
        Logger.d(logTag + "~~~~~~~~~~~~~onMediaPlayerPauseListener: ", new Object[0]);
        notifyPlaybackPaused();
    }

    @Override
    public void onStopped() {
        // Routed through onStopRequested, so both stop paths notify the callbacks the same way.
        onStopRequested();
    }

    @Override
    public void onEnded() {}

    /**
     * Saves the finished item to play history with its duration reset to 0 and isUpdated set to
     * false. It updates the stored entry if fillExistingHistory finds one and inserts a new one
     * otherwise. A null history skips the save, and any exception is printed and swallowed so
     * completion handling does not throw.
     */
    @Override
    public void onCompleted() {
        AppLogger.error("onMediaPlayCompleted");
        try {
            BaseEntity item = PlaybackManager.getInstance().getCurrentEntity();
            PlayHistory history = AccountManager.getInstance().buildPlayHistory(item);
            if (history == null) return;
            boolean isExisted = UserDataManager.getInstance(MiritiaApplication.context).fillExistingHistory(history);
            history.setPlayDuration(0);
            history.setIsUpdated(false);
            if (isExisted) {
                UserDataManager.getInstance(MiritiaApplication.context).updateHistory(history);
            } else {
                UserDataManager.getInstance(MiritiaApplication.context).insertHistory(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorOccurred() {}

    @Override
    public void onSceneCompleted() {}

    @Override
    public void onSceneRefreshed() {}

    @Override
    public void onSceneNameChanged(String name) {}

    @Override
    public void onSceneEvents(List<SceneEventEntity> scene_events) {}

    @Override
    public void onPlayNext() {}

    /**
     * Picks the next polling interval from the host status: BOOTING gives 2000 ms, and anything
     * else, including a null response, gives 60000 ms. It then refreshes SG info and schedules the
     * next 102 at that interval.
     */
    @Override
    public void onHostResponse(CsServerVersionResponse response) {
        AppLogger.error(logTag + "onCssHostUnavailable,response=" + response);
        if (response != null && TextUtils.equals(response.getStatusX(), "BOOTING")) {
            TIME_OUT = 2000;
            isBooting = true;
        } else {
            isBooting = false;
            TIME_OUT = 60000;
        }
        SgManager.getInstance().refresh();
        // Removing first keeps at most one 102 pending, so repeated callbacks do not stack up
        // retries.
        timeoutHandler.removeMessages(102);
        timeoutHandler.sendEmptyMessageDelayed(102, TIME_OUT);
    }

    /**
     * A ready host resets polling to 60000 ms but leaves isBooting as it was. So if the last
     * response said BOOTING, a later SG success still chooses 2000 ms.
     */
    @Override
    public void onHostReady() {
        AppLogger.error(logTag + "onHostAvailable");
        SgManager.getInstance().refresh();
        TIME_OUT = 60000;
        timeoutHandler.removeMessages(102);
        timeoutHandler.sendEmptyMessageDelayed(102, TIME_OUT);
    }

    /**
     * Records the host mode for the switch icon and schedules the next poll: 2000 ms if the last
     * host response was BOOTING, otherwise 60000 ms.
     */
    @Override
    public void onSgInfoReady(SgInfo sgInfo) {
        AppLogger.error(logTag + "onSgInfoSuccess");
        isCssHost = hostManager.isModeValid();
        sgInfoReceived = true;
        timeoutHandler.removeMessages(102);
        if (isBooting) {
            TIME_OUT = 2000;
        } else {
            TIME_OUT = 60000;
        }
        timeoutHandler.sendEmptyMessageDelayed(102, TIME_OUT);
        updateSwitchIcon(isCssHost);
    }

    /**
     * Backs off after repeated failures. Failures one to three retry in 2000 ms; the fourth pushes
     * failCount past 3, resets it to 0 and waits 60000 ms, giving three quick retries and then one
     * long wait. The failure is logged only once after a success, because sgInfoReceived is
     * cleared when it is logged.
     */
    @Override
    public void onSgFailed() {
        timeoutHandler.removeMessages(102);
        int delay;
        if (++failCount > 3) {
            failCount = 0;
            delay = 60000;
            if (sgInfoReceived) {
                AppLogger.errorTagged(logTag, "onSgInfoFailure");
                sgInfoReceived = false;
            }
        } else delay = 2000;
        timeoutHandler.sendEmptyMessageDelayed(102, delay);
    }

    @Override
    public void onStopRequested() {
        notifyPlaybackResumed();
    }

    @Override
    public void onPlayerReleased() {
        // Calls stop() and then start() on the callbacks, in that order, before the dialog is
        // shown.
        notifyPlaybackResumed();
        notifyPlaybackPaused();
        showFinishedDialog();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {}

    /**
     * Adds a continue-or-refresh confirm dialog to currentActivity's fragment manager, which may
     * belong to a different activity than this one. commitAllowingStateLoss lets the add go
     * through even after that activity has saved its state. Button clicks go to a
     * BaseActivityDialogListener bound to this activity.
     */
    protected void showFinishedDialog() {
        BaseDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("播放结束", "继续播放当前节目或刷新场景内容", "继续", "刷新", true);
        AppLogger.errorTagged(logTag, "showFinishedDialog:currActivity= " + currentActivity);
        FragmentTransaction transaction = currentActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "scene_finish_dialog");
        transaction.commitAllowingStateLoss();
        dialogFragment.setButtonListener(new BaseActivityDialogListener(this));
    }

    /**
     * Picks the home button image. Compact layouts use the small or brown variants, and the server
     * icon appears only in developer mode when isCssHost is true. Otherwise the plain home
     * selector is used.
     */
    protected void updateSwitchIcon(boolean isCssHost) {
        ImageButton homeButton = getHomeButton();
        if (homeButton == null) return;
        if (ActivityUtils.isCompactLayout()) {
            if (DeviceUtils.isDevMode(MiritiaApplication.context)) {
                homeButton.setImageResource(isCssHost ? R.drawable.ic_server_small : R.drawable.ic_home_brown_selector);
            } else {
                homeButton.setImageResource(R.drawable.ic_home_brown_selector);
            }
        } else {
            if (DeviceUtils.isDevMode(MiritiaApplication.context)) {
                homeButton.setImageResource(isCssHost ? R.drawable.ic_server : R.drawable.ic_home_selector);
            } else {
                homeButton.setImageResource(R.drawable.ic_home_selector);
            }
        }
    }

    /**
     * Creates each static manager only if it is absent, so the first activity to get here builds
     * them for the process and later activities reuse them. Instance fields such as hostManager
     * are refilled from singletons for each activity. The account block runs once: it loads saved
     * settings, sets the log upload path to the device GUID, opens the log file and pushes native
     * logs if upload is enabled. The order at the end matters: initData runs first, then the
     * player is bound to the content container, then initViews runs.
     */
    private void initManagers() {
        if (videoPlayView == null)
            videoPlayView = VideoPlayView.getInstance(this);
        if (playbackHelper == null)
            playbackHelper = new ScenePlayManager();
        if (playlistManager == null)
            playlistManager = SceneDataHolder.getInstance();
        if (helper == null)
            helper = new PlaylistController();
        if (hostManager == null)
            hostManager = HostManager.getInstance();
        if (hostChecker == null)
            hostChecker = SgManager.getInstance();
        if (playerManager == null) {
            PlaybackManager manager = PlaybackManager.getInstance();
            // initialize runs only on first creation, before the manager is stored in the static
            // field.
            manager.initialize();
            playerManager = manager;
        }
        if (serverManager == null) {
            serverManager = AccountManager.getInstance();
            serverManager.loadFromPreferences();
            AppLogger.setSendPath(serverManager.deviceGuid);
            AppLogger.openLogFile("swandroid");
            if (DeviceUtils.isLogUploadEnabled(this))
                AppLogger.pushNativeLog(LogNative.logServer);
        }
        initData();
        playerManager.bindContainer(getContentContainer());
        initViews();
    }

    /**
     * Handles barcode scan results. parseActivityResult returns null for request codes that are
     * not the scanner's, so other results are ignored. Contents containing action=login, or
     * lacking both itemIdRef and sptContentType, show a format-error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            if (contents != null) {
                try {
                    contents = result.getContents();
                    if (contents.contains("action=login")) {
                        ToastUtil.showToast("二维码格式不正确");
                    } else if (contents.contains("itemIdRef") || contents.contains("sptContentType")) {
                        // Splits the query on & and reads each key by substring. For example,
                        // itemIdRef=42&sptContentType=3&session=s1 gives idRef 42 and type 3, and
                        // sends s1 to fetchSession. A key with nothing after = has no second split
                        // element, and a non-numeric type fails parseInt; both cases end in the
                        // catch.
                        String[] param = contents.split("&");
                        BaseEntity playEntity = new BaseEntity();
                        for (String aParam : param) {
                            if (aParam.contains("itemIdRef=")) {
                                playEntity.setIdRef(aParam.split("itemIdRef=")[1]);
                            }
                            if (aParam.contains("sptContentType=")) {
                                playEntity.setSptContentType(Integer.parseInt(aParam.split("sptContentType=")[1]));
                            }
                            if (aParam.contains("session=")) {
                                String session = aParam.split("session=")[1];
                                fetchSession(session);
                            }
                        }
                        playEntity.setContentType(1005);
                        List<PlayListInfo> playList = new ArrayList<>();
                        PlayListInfo playListInfo = new PlayListInfo();
                        // The item id is set only when ProgramManager knows the idRef. The URL,
                        // name, description and icon come from SgDataCache either way.
                        ItemList itemList1 = ProgramManager.getInstance().findItemList(playEntity.getIdRef());
                        if (itemList1 != null) {
                            playEntity.setItemId(itemList1.getId());
                            playListInfo.setItemId(itemList1.getId());
                        }
                        playListInfo.setIdRef(playEntity.getIdRef());
                        playListInfo.setPlayUrl(SgDataCache.getInstance().getPlayUrlById(playEntity.getIdRef()));
                        playListInfo.setName(SgDataCache.getInstance().getNameById(playEntity.getIdRef()));
                        playListInfo.setDesc(SgDataCache.getInstance().getDescriptionText(playEntity.getDescriptionInfos()));
                        playListInfo.setIconUri(SgDataCache.getInstance().getSortedIconUri(playEntity.getIconInfos()));
                        playList.add(playListInfo);
                        // Starts playback of the one-entry playlist built from the scan.
                        PlaybackManager.getInstance().playWithList(playEntity, playList, null, true);
                        AppLogger.debugTagged(logTag, "ScanResult：" + contents);
                    } else {
                        ToastUtil.showToast("二维码格式不正确");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(MiritiaApplication.context.getString(R.string.app_name));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language and initSettings are applied before the layout is inflated, and every
        // activity starts in portrait. Subclasses may change the orientation later, as the
        // developer settings orientation toggle does.
        if (ActivityUtils.isCompactLayout() && !LanguageUtils.isLanguageSelected())
            LanguageUtils.applyLanguage();
        ActivityHelper.init(this);
        initSettings();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        Logger.d(logTag + "onCreate: ~~~~~~~~~~~~~", new Object[0]);
        // ButterKnife binding needs the views, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        // The selection index decides the setup: -1 restarts through MainActivity, 2 builds the
        // managers and views through initManagers, and any other value leaves them unset.
        int currentIndex = SelectionHolder.getInstance().getSelectedIndex();
        if (currentIndex != -1) {
            if (currentIndex == 2) {
                initManagers();
            }
        } else restartApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(logTag + "onDestroy: ~~~~~~~~~~~", new Object[0]);
        if (unbinder != null)
            unbinder.unbind();
        unregisterNetworkReceiver();
        // The player manager outlives the activity, so this activity is detached from it and its
        // container is cleared.
        PlaybackManager manager = playerManager;
        if (manager != null) {
            manager.removeListener(this);
            playerManager.bindContainer((FrameLayout) null);
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.d(logTag + "onPause: ~~~~~~~~~~~~~", new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Logger.d(logTag + "onResume: ~~~~~~~~~~~~~~", new Object[0]);
        if (videoPlayView != null)
            videoPlayView.setContext(this);
        // Makes this the activity that every shared manager calls back into. The last resumed
        // activity wins, and onPause does not undo it.
        currentActivity = this;
        HostManager manager = hostManager;
        if (manager != null) manager.setListener(this);
        SgManager checker = hostChecker;
        if (checker != null) checker.setListener(this);
        PlaybackManager player_manager = BaseActivity.playerManager;
        if (player_manager != null) {
            player_manager.bindActivity(this);
            player_manager.setStatusListener(this);
            player_manager.setSceneListener(this);
            player_manager.setControlListener(this);
            player_manager.addListener(this);
        }
        // Reads the singleton directly, so this works even when initManagers did not run and
        // hostManager is null.
        updateSwitchIcon(HostManager.getInstance().isModeValid());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(logTag + "onStart: ~~~~~~~~~~", new Object[0]);
        // Replaced on every start, so the host and SG callbacks always post to the newest handler.
        timeoutHandler = new PollingHandler(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(logTag + "onStop: ~~~~~~~~~~~~~", new Object[0]);
    }

    /**
     * Holds the activity weakly so that a delayed 102 does not keep a finished activity in memory.
     * If the activity is gone, the message is dropped.
     */
    private static class PollingHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public PollingHandler(BaseActivity baseactivity) {
            activityRef = new WeakReference<>(baseactivity);
        }

        @Override
        public void handleMessage(Message message) {
            int message_type = message.what;
            BaseActivity activity = activityRef.get();
            // 102 is the only code handled, and it asks the host manager to resolve again. The
            // host and SG callbacks above are what post it.
            if (activity != null && message_type == 102)
                activity.hostManager.retryResolve();
            super.handleMessage(message);
        }
    }
}
