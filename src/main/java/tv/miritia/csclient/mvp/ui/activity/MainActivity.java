package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.presenter.BfpPresenter;
import tv.miritia.csclient.presenter.LoginPresenter2;
import tv.miritia.csclient.presenter.RegisterPresenter;
import tv.miritia.csclient.presenter.SystemPresenter;
import tv.miritia.csclient.presenter.UpdateAppPresenter;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.callback.BfpView;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.callback.RegisterView;
import tv.miritia.csclient.callback.TMBoxView;
import tv.miritia.csclient.callback.UpdateView;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.account.UpdateManager;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.playlist.PlayListView;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.MessageEvent;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerSystemModuleImpl;
import tv.miritia.csclient.mvp.model.module.CheckUpdateAppModuleImpl;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.fragment.MineFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.widget.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity implements BfpView, LoginView, RegisterView,
        TMBoxView, UpdateView, HomeView {
    /**
     * Set true by the first onSgInfoReady call; because it is static, a recreated MainActivity
     * skips that one-time page setup branch.
     */
    protected static boolean initialized;
    private static boolean sgInfoHandled;
    /**
     * Host-mode validity as last seen by onSgInfoReady; when the current value differs,
     * syncPlayUrl runs and this is updated.
     */
    private static boolean lastNetIsHost;
    @BindView(R.id.fl_category)
    FrameLayout flCategory;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(R.id.pb_audio_loading2)
    ProgressBar pbAudioLoading2;
    @BindView(R.id.iv_main_play_1)
    ImageView ivMainPlay1;
    @BindView(R.id.iv_main)
    ImageView ivMain;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @BindView(R.id.hs_main)
    LinearLayout hsMain;
    @BindView(R.id.fl_container_view)
    FrameLayout flContainerView;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_playing_pic)
    ImageView ivPlayingPic;
    @BindView(R.id.fl_mine)
    FrameLayout flMine;

    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_small_music_rhythm)
    ImageView ivSmallMusicRhythm;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    /**
     * Tab view currently marked selected; selectTab clears its selected state before marking a new
     * tab.
     */
    private View selectedView;
    /**
     * Main page list from SgDataCache that is handed to BaseListFragment.newInstance; it can still
     * be null before any SG data or Spt config has been loaded.
     */
    private PageList pageList;
    String lastDeviceName;
    AndroidUpnpService upnpService;

    /**
     * Guards unbindUpnpService so that unbindService is called only after bindUpnpService;
     * unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean serviceBound;
    /**
     * Set by initViews when the main page came from the host checker's SG info; together with
     * pageLoaded it limits onSgFailed's fallback page load to a single run.
     */
    private boolean mainLoaded;
    private boolean pageLoaded;
    /**
     * Set true when the play hint popup is shown and when playback starts.
     */
    private boolean playbackActive;
    /**
     * 当前tv态播放提示
     */
    PopupWindow playingPopup;
    /**
     * Created lazily by startPeriodicRefresh; onResume uses it only once it exists.
     */
    BfpPresenter bfpPresenter;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms exits
     * the app.
     */
    private long lastBackPressTime;

    /**
     * True while a login or guest registration is in flight; showLoginResult clears it.
     */
    public boolean loginPending;
    /**
     * Whether a mobile number was stored in prefs; it decides between logging in with credentials
     * and registering a guest.
     */
    private boolean hasSavedAccount;
    /**
     * Holds a RegisterPresenter; register(null) on it starts guest registration.
     */
    private RegisterPresenter loginPresenter;
    /**
     * Holds a LoginPresenter2; its login calls send either an AccountLoginPost or null.
     */
    private LoginPresenter2 registerPresenter;
    private UpdateAppPresenter updatePresenter;
    SystemPresenter systemPresenter;
    private VodPresenter csServerPresenter;
    /**
     * Refreshed by updateServiceCategory; it chooses the mini player's title source and whether
     * syncPlayUrl does anything.
     */
    private boolean isSpecialCategory;
    /**
     * Cleared by resetLiveAndQuery before a live program query and set by checkLiveProgram when
     * the current entity matches a live program.
     */
    private boolean isLiveNow;
    /**
     * Set when a device status reply reports overheating; it blocks status polling and mbox
     * queries until onConnectivityChanged clears it.
     */
    private boolean overheated;

    /**
     * Subscription of the 30 s BFP progress timer; it is disposed before each restart, in onStop,
     * in onDestroy and when the host mode becomes invalid.
     */
    Disposable progressDisposable;
    /**
     * Subscription of the 15 s device status timer; it is disposed before each restart, on
     * overheating, in onDestroy and when the host mode becomes invalid.
     */
    Disposable statusDisposable;
    /**
     * Single PlayListView set through setHostListener; it receives host, SG info, network intent
     * and loading notifications, and every call on it is null-checked.
     */
    private PlayListView hostListener;
    /**
     * Created by switchShowMode; while it is showing, onSgInfoReady and onSgFailed treat a mode
     * switch as unfinished and reload the page before dismissing it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Cling registry listener; device add and remove events are handed to runOnUiThread so the
     * runnables touch the UI only on the main thread.
     */
    protected class DeviceListener extends DefaultRegistryListener {
        final MainActivity activity = MainActivity.this;

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            Logger.d("upnpserviceremoteDeviceDiscoveryStarted " + device.getDisplayString() + " "
                    + device.getType().getType());
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            notifyDeviceAdded(device);
            Logger.d("upnpserviceremoteDeviceAdded " + device.getDisplayString() + " "
                    + device.getType().getType());
        }

        /**
         * True only when the device is fully hydrated and its device type string equals
         * "CSServer"; until hydration it returns false even for a matching type.
         */
        final boolean isCsServerDevice(Device device) {
            Logger.e(logTag + "Device isFullyHydrated: " + device.isFullyHydrated());
            Logger.e(logTag + "Device type:" + device.getType().getType());
            return device.isFullyHydrated() && device.getType().getType().equals("CSServer");
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception e) {
            Logger.d("upnpserviceremoteDeviceDiscoveryFailed " + device.getDisplayString()
                    + " " + device.getType().getType());
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            notifyDeviceRemoved(device);
            Logger.d("upnpserviceremoteDeviceRemoved " + device.getDisplayString() + " "
                    + device.getType().getType());
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
            notifyDeviceRemoved(localDevice);
            Logger.d("upnpservicelocalDeviceRemoved");
        }

        /**
         * Shared by remote and local removals; it logs lastDeviceName and hands the device to
         * MainDeviceRemovedRunnable on the UI thread.
         */
        private void notifyDeviceRemoved(Device device) {
            Logger.d("upnpservicedeviceRemoved " + lastDeviceName);
            runOnUiThread(new MainDeviceRemovedRunnable(this, device));
        }

        void notifyDeviceAdded(Device device) {
            Logger.d("upnpservicedeviceAdded  " + device.toString() + " "
                    + device.getDisplayString() + " " + device.getType().getType() + " " + lastDeviceName);
            runOnUiThread(new MainDeviceAddedRunnable(this, device));
        }
    }

    /**
     * Removed from the UPnP registry in onDestroy when a service reference is held.
     */
    DeviceListener listener = new DeviceListener();
    /**
     * When true, the next onSgInfoReady applies the SG info even if its Spt is unchanged, then
     * auto-logs in if no tags are loaded; that call resets it to false.
     */
    private boolean pendingSgUpdate = false;

    /**
     * Message 101 is queued 5 s after login or registration failures and removed on successful
     * login; MainHandler decides what it does.
     */
    Handler handler = new MainHandler(this);
    /**
     * Same connection object passed to both bindService and unbindService, which unbinding needs
     * in order to match.
     */
    private ServiceConnection serviceConnection = new UpnpServiceConnection(this);

    @Override
    protected ImageButton getHomeButton() {
        return null;
    }

    @Override
    protected void restartApp() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void notifyPlaybackPaused() {
        super.notifyPlaybackPaused();
        boolean mediaPlaying = PlaybackManager.getInstance().isMediaPlaying();
        ivMainPlay1
                .setImageResource(mediaPlaying ? R.drawable.ic_stop_color : R.drawable.ic_play_color);
    }

    @Override
    public void notifyPlaybackResumed() {
        super.notifyPlaybackResumed();
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        // 更新节目类别标志
        updateServiceCategory();
        // Clears isLiveNow and asks for the live list before the artwork is chosen; the reply
        // arrives later in showLiveProgram, which may swap in the live drawable.
        resetLiveAndQuery();
        String play_menu = "";
        String play_icon = "";
        String content_menu = "";
        String content_icon = "";
        if (currentEntity != null) {
            ItemList itemList = SgDataCache.getInstance().getItemList(currentEntity.getItemId());
            if (itemList != null) {
                content_menu = SgDataCache.getInstance().getItemDisplayName(itemList);
                content_icon = SgDataCache.getInstance().getItemIconUrl(itemList);
            }
        }
        PlayListInfo currentPlayItem = PlaybackManager.getInstance().getCurrentPlayItem();
        if (currentPlayItem != null) {
            ItemList playItemList = SgDataCache.getInstance().getItemList(
                    currentPlayItem.getItemId());
            if (playItemList != null) {
                play_menu = SgDataCache.getInstance().getItemDisplayName(playItemList);
                play_icon = SgDataCache.getInstance().getItemIconUrl(playItemList);
            }
            if (currentEntity != null) {
                switch (currentEntity.getContentType()) {
                    case 1002:
                        play_menu = SgDataCache.getInstance().getNameById(currentPlayItem.getIdRef());
                        break;
                    case 1001:
                        play_menu = currentPlayItem.getName();
                        play_icon = currentPlayItem.getIconUrl();
                        break;
                }
            }
        }
        // The play item's raw name is used only when neither ItemList produced a name.
        if (TextUtils.isEmpty(play_menu) && TextUtils.isEmpty(content_menu) && currentPlayItem != null) {
            play_menu = currentPlayItem.getName();
        }
        // The idRef icon lookup runs only when both ItemList icons are empty.
        if (TextUtils.isEmpty(play_icon) && TextUtils.isEmpty(content_icon) && currentPlayItem != null) {
            play_icon = SgDataCache.getInstance().getIconUrlById(currentPlayItem.getIdRef());
        }

        if (TextUtils.isEmpty(play_menu)) {
            play_menu = content_menu;
        }

        if (tvTitle1 != null) {
            // A special category always shows the play item's own name, ignoring the resolved menu
            // text.
            if (isSpecialCategory && currentPlayItem != null) {
                String name = currentPlayItem.getName();
                tvTitle1.setText(name);
            } else
                tvTitle1.setText(play_menu);

        }
        if (ivPlayingPic != null) {
            // While live, the live drawable is loaded only when there is a title and no icon at
            // all; otherwise the current image stays as it is.
            if (isLiveNow) {
                if (TextUtils.isEmpty(content_icon) && TextUtils.isEmpty(play_icon)
                        && !TextUtils.isEmpty(play_menu))
                    ImageLoader.loadResourceImage(MiritiaApplication.context, R.drawable.live, ivPlayingPic);
            } else {
                // Prefers play_icon and falls back to content_icon, with placeholder and error
                // drawables for loading and failure.
                ImageLoader.loadImageWithFallback(MiritiaApplication.context, TextUtils.isEmpty(play_icon)
                        ? content_icon : play_icon, ivPlayingPic,
                        R.drawable.default_picture_large, R.drawable.default_picture_error);
            }
        }
    }

    /**
     * Completes a mode switch only while the loading dialog shows: it dismisses the dialog and
     * toasts the mode name read from "app_show_mode" (defaulting to MODE_MIRITIA); a mode matching
     * neither constant gives an empty name.
     */
    public void initManagers() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            int mode = (int) PrefsUtil.get(context, "app_show_mode", AppConfig.MODE_MIRITIA);
            ToastUtil.showToast("已切换到"
                    + (mode == AppConfig.MODE_MIRITIA ? "陆地版" : (mode == AppConfig.MODE_MIRITIA_SEA ? "海洋版" : "")));
        }
    }

    public void hidePopup() {
        if (playingPopup != null)
            playingPopup.dismiss();
    }


    /**
     * BIND_AUTO_CREATE starts the service if needed; the bound flag is set straight away, before
     * the connection callback arrives.
     */
    public void bindUpnpService() {
        bindService(new Intent(this, AndroidUpnpServiceImpl.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    public void unbindUpnpService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Only acts in a valid host mode; otherwise isLiveNow keeps its earlier value.
     */
    private void resetLiveAndQuery() {
        if (HostManager.getInstance().isModeValid()) {
            isLiveNow = false;
            csServerPresenter.queryLiveProgramList();
        }
    }

    /**
     * Does nothing while overheated; it creates the system presenter lazily and disposes any
     * previous timer, so only one status timer runs.
     */
    private void startStatusPolling() {
        if (overheated)
            return;

        if (systemPresenter == null) {
            systemPresenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            systemPresenter.start();
        }

        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        // the observer keeps the subscription in statusDisposable
        Observable.interval(0, 15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new MainPollObserver(this));
    }

    private void showFirstOpenGuide() {
        // The flag defaults to true and is written false before the dialog shows, so the guide
        // appears at most once per stored prefs.
        boolean isFirstOpen = (boolean) PrefsUtil.get(MiritiaApplication.context, "is_first_open_main", true);
        if (!isFirstOpen) {
            return;
        }
        PrefsUtil.put(MiritiaApplication.context, "is_first_open_main", false);

        GuideDialog sgtvGuide = GuideDialog.getInstance();
        sgtvGuide.setActivity(this);
        sgtvGuide.show();
    }


    /**
     * Updates isSpecialCategory from the service category of the current entity.
     */
    private void updateServiceCategory() {
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        // With no current entity, isSpecialCategory keeps its previous value.
        if (entity != null) {
            int category = entity.getServiceCategory();
            isSpecialCategory = ProgramManager.getInstance().isSpecialContentType(category);
        }
    }

    /**
     * 停止播放并隐藏Loading
     */
    private void stopAudioAndHideLoading() {
        // Acts only for entities whose Spt content type is 2: while media plays it calls
        // resumeOrPlay, then it always calls stopPlayback and hides the audio loading bar.
        final BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        if (entity != null && entity.getSptContentType() == 2) {
            if (PlaybackManager.getInstance().isMediaPlaying()) {
                PlaybackManager.getInstance().resumeOrPlay();
            }
            PlaybackManager.getInstance().stopPlayback();
            if (pbAudioLoading2 != null) {
                pbAudioLoading2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab is selected even when pageList is null, but the content is replaced only when a page
     * list exists.
     */
    public void showMainCategory() {
        selectTab(ivMain);
        if (pageList != null) {
            Fragment fragment = BaseListFragment.newInstance(pageList);
            replaceFragment(fragment);
        }
    }

    /**
     * Reads the stored credentials again and refreshes hasSavedAccount; a non-empty number leads
     * to a login, otherwise a guest registration starts.
     */
    public void autoLogin() {
        String username = PrefsUtil.get(MiritiaApplication.context, "USER_MOBILE_NUMBER", "");
        String password = PrefsUtil.get(MiritiaApplication.context, "USER_PASSWORD", "");
        hasSavedAccount = !TextUtils.isEmpty(username);
        if (hasSavedAccount) {
            requestLogin(username, password);
        } else {
            loginPresenter.register(null);
        }
    }

    /**
     * Chooses by the existing hasSavedAccount flag instead of re-reading it; if the flag is true
     * but the stored number is now empty, no request is sent while loginPending stays true.
     */
    void loginOrFallback() {
        loginPending = true;
        if (!hasSavedAccount)
            loginPresenter.register(null);
        else {
            String username = PrefsUtil.get(context, "USER_MOBILE_NUMBER", "");
            String password = PrefsUtil.get(context, "USER_PASSWORD", "");
            if (!TextUtils.isEmpty(username)) {
                requestLogin(username, password);
            }
        }
    }

    /**
     * Shows nothing while media plays; otherwise it resolves the name the same way as
     * notifyPlaybackResumed, without icons, and gives up when the name ends empty.
     */
    public void showPlayHint() {
        PlaybackManager playbackManager = PlaybackManager.getInstance();
        boolean mediaPlaying = playbackManager.isMediaPlaying();
        if (mediaPlaying) {
            return;
        }
        BaseEntity currentEntity = playbackManager.getCurrentEntity();
        String play_menu = "";
        String content_menu = "";
        if (currentEntity != null) {
            ItemList itemList = SgDataCache.getInstance().getItemList(currentEntity.getItemId());
            if (itemList != null) {
                content_menu = SgDataCache.getInstance().getItemDisplayName(itemList);
            }
        }

        PlayListInfo currentPlayItem = playbackManager.getCurrentPlayItem();
        if (currentPlayItem != null) {
            ItemList playItemList = SgDataCache.getInstance().getItemList(
                    currentPlayItem.getItemId());
            if (playItemList != null) {
                play_menu = SgDataCache.getInstance().getItemDisplayName(playItemList);
            }
            if (currentEntity != null) {
                switch (currentEntity.getContentType()) {
                    case 1002:
                        play_menu = SgDataCache.getInstance().getNameById(currentPlayItem.getIdRef());
                        break;
                    case 1001:
                        play_menu = currentPlayItem.getName();
                        break;
                }
            }
        }
        if (TextUtils.isEmpty(play_menu) && TextUtils.isEmpty(content_menu) && currentPlayItem != null) {
            play_menu = currentPlayItem.getName();
        }
        if (TextUtils.isEmpty(play_menu)) {
            play_menu = content_menu;
        }
        if (TextUtils.isEmpty(play_menu))
            return;
        // Popup text is the current_play string followed by the resolved name.
        final String text = MiritiaApplication.context.getString(R.string.current_play) + play_menu;

        playbackActive = true;
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_playing, null);
        TextView musicTextView = (TextView) popupView.findViewById(R.id.tv_text);
        musicTextView.setText(text);

        // The last argument makes the popup non-focusable, so key events keep going to the
        // activity.
        playingPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural size; the anchoring
        // is posted to ivMainPlay1 so PopupPositionRunnable runs later on the UI thread with these
        // sizes.
        popupView.measure(0, 0);
        final int measuredWidth = popupView.getMeasuredWidth();
        final int measuredHeight = popupView.getMeasuredHeight();
        if (ivMainPlay1 != null)
            ivMainPlay1.post(new PopupPositionRunnable(this, measuredWidth, measuredHeight));

    }

    /**
     * In a valid host mode it (re)starts the 30 s progress timer; otherwise it stops the timer and
     * clears the stored BFP progress.
     */
    public void refreshProgressPolling() {
        if (HostManager.getInstance().isModeValid()) {
            startPeriodicRefresh();
        } else {
            if (progressDisposable != null)
                progressDisposable.dispose();
            BfpInfoManager.getInstance().setProgress((CinemaProgressResponse) null);
        }
    }

    /**
     * Presenters are created lazily and the old subscription is disposed first, so repeated calls
     * never leave two progress timers running.
     */
    private void startPeriodicRefresh() {
        if (bfpPresenter == null) {
            bfpPresenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            bfpPresenter.start();
        }
        if (systemPresenter == null) {
            systemPresenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            systemPresenter.start();
        }

        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

        // the observer keeps the subscription in progressDisposable
        Observable.interval(0, 30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new MainTimerObserver(this));
    }

    public void restartStatusPolling() {
        // Status polling restarts only in a valid host mode when not overheated; an invalid mode
        // just stops the timer.
        if (HostManager.getInstance().isModeValid()) {
            if (!overheated) {
                startStatusPolling();
            }
        } else {
            if (statusDisposable != null)
                statusDisposable.dispose();
        }
    }

    @Override
    public void bfpPauseDownloadSuccess(CsServerResponse response) {

    }

    @Override
    public void bfpPauseDownloadFailed(CsServerResponse response) {

    }

    @Override
    public void bfpDownloadSuccess(CsServerResponse response) {

    }

    @Override
    public void bfpDownloadFailed(CsServerResponse response) {

    }

    @Override
    public void bfpDeleteFailed(CsServerResponse response) {

    }

    @Override
    public void bfpProgressSuccess(CinemaProgressResponse progress) {
        // Keeps the latest progress in BfpInfoManager; a failure leaves the previous value in
        // place.
        BfpInfoManager.getInstance().setProgress(progress);
        AppLogger.debugTagged(logTag, "bfpProgressSuccess");
    }

    @Override
    public void bfpProgressFailed(String reason) {
        AppLogger.debugTagged(logTag, "bfpProgressFailed:" + reason);
    }

    @Override
    public void onSgFailed() {
        super.onSgFailed();
        if (!pageLoaded && !mainLoaded) {
            Spt spt = hostChecker.readSptConfig();
            if (spt != null) {
                SgDataCache.getInstance().update(spt);
                pageList = SgDataCache.getInstance().getMainPageList();
            }
            playerManager.loadInitialState();
            notifyPlaybackResumed();
            replaceFragment(BaseListFragment.newInstance(pageList));

            pageLoaded = true;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            initManagers();
            Spt spt = hostChecker.readSptConfig();
            if (spt != null) {
                SgDataCache.getInstance().update(spt);
                pageList = SgDataCache.getInstance().getMainPageList();
            }
            playerManager.loadInitialState();
            replaceFragment(BaseListFragment.newInstance(pageList));

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unbind the service, detach player listeners, remove the registry
        // listener, stop and release the player, clear timers, dispose both polling subscriptions,
        // detach the VOD presenter, and last unregister from EventBus.
        super.onDestroy();
        unbindUpnpService();
        if (videoPlayView != null)
            videoPlayView.removeAllOnPlayerStatusListener();
        if (upnpService != null)
            upnpService.getRegistry().removeListener(listener);
        if (videoPlayView != null) {
            videoPlayView.stop();
            videoPlayView.release();
            videoPlayView.stopBackgroundPlay();
            videoPlayView.onDestroy();
            videoPlayView = null;
        }
        if (playbackHelper != null)
            playbackHelper.clearTimer();
        if (playerManager != null) {
            playerManager.stopProgressUpdates();
            playerManager.cancelHeartbeat();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }

        if (csServerPresenter != null) {
            csServerPresenter.detachView();
        }


        // The subscriber is registered in onStart and released only here, so events keep arriving
        // while the activity is stopped.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                //注销事件接收
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent message) {
        // Handles three event strings, toggling the audio loading bar or opening the player; any
        // other message is ignored.
        if (message.message.equals("showLoading")) {
            ActivityUtils.showView(pbAudioLoading2);
        } else if (message.message.equals("dismissLoading")) {
            ActivityUtils.hideView(pbAudioLoading2);
        } else if (message.message.equals("openPlayer")) {
            openPlayer();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean ret = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (count > 0) {
                    Log.e(logTag, "back to list " + count);
                    List<Fragment> listFragments = fragmentManager.getFragments();
                    for (int i = 0; i < listFragments.size(); i++) {
                        Fragment fragment = listFragments.get(i);
                        if (fragment instanceof BaseListFragment) {
                            // Pops a single entry through that fragment's own manager and consumes
                            // the key.
                            fragment.getFragmentManager().popBackStack();
                            return true;
                        }
                    }
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    // Strictly greater than 2000, so a press exactly 2000 ms later still exits.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        ToastUtil.showToast("再按一次退出程序");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        ActivityStack.getInstance().exitApp();
                    }
                }
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bfpPresenter != null) {
            // Progress observation resumes only if the presenter exists and the host mode is
            // valid.
            if (HostManager.getInstance().isModeValid()) {
                bfpPresenter.observeProgress();
            }
        }

        // Runs on every resume, stopping video playback that may still be running.
        stopAudioAndHideLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the progress timer stops here; the status timer keeps running until onDestroy, a
        // mode change or overheating.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @OnClick({R.id.fl_main, R.id.fl_mine, R.id.fl_category, R.id.rl_player, R.id.iv_main_play_1})
    public void onViewClicked(View view) {
        // All clicks read the current entity first; the two player targets toast a connection
        // failure when it is null.
        final BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        switch (view.getId()) {
            case R.id.rl_player:
                if (entity == null) {
                    ToastUtil.showToast(context.getString(R.string.net_connection_failed_text));
                    return;
                }
                if (entity.getSptContentType() != 2) {
                    openPlayer();
                } else {
                    // On a mobile network without the skip flag, playback waits on a
                    // VideoPlaybackListener set on ActivityUtils instead of starting now.
                    if (DeviceUtils.isMobileNetwork(context) && !PlaybackManager.getInstance().isSkipNetworkCheck()) {
                        ActivityUtils.getInstance().setListener(new VideoPlaybackListener(this, entity));
                    } else {
                        if (entity.getSptContentType() == 2) {
                            startActivity(new Intent(this, VideoPlayerActivity.class));
                            if (!PlaybackManager.getInstance().isMediaPlaying()) {
                                PlaybackManager.getInstance().resumeOrPlay();
                            }
                        } else {
                            openPlayer();
                        }
                    }
                }
                break;
            case R.id.iv_main_play_1:
                // The hint popup is dismissed before any other check, even when the entity is
                // missing.
                hidePopup();
                if (entity == null) {
                    ToastUtil.showToast(context.getString(R.string.net_connection_failed_text));
                    return;
                }
                if (DeviceUtils.isMobileNetwork(context) && !PlaybackManager.getInstance().isSkipNetworkCheck()) {
                    ActivityUtils.getInstance().setListener(new MainPlayClickListener(this, entity));
                } else {
                    // resumeOrPlay is called while media plays and also when it is stopped; in the
                    // stopped case a type 2 entity first opens VideoPlayerActivity.
                    if (PlaybackManager.getInstance().isMediaPlaying()) {
                        PlaybackManager.getInstance().resumeOrPlay();
                    } else {
                        if (entity.getSptContentType() == 2) {
                            startActivity(new Intent(this, VideoPlayerActivity.class));
                        }
                        if (!PlaybackManager.getInstance().isMediaPlaying()) {
                            PlaybackManager.getInstance().resumeOrPlay();
                        }
                    }
                }

                break;
            case R.id.fl_category:
                selectTab(ivCategory);
                // The category tab always builds from SgDataCache's default page list, not from
                // pageList.
                Fragment categoryFragment = BaseListFragment.newInstance(SgDataCache.getInstance().getDefaultPageList());
                replaceFragment(categoryFragment);
                break;
            case R.id.fl_main:
                showMainCategory();
                break;
            case R.id.fl_mine:
                selectTab(ivMine);
                Fragment mineFragment = new MineFragment();
                replaceFragment(mineFragment);
                break;
        }
    }

    @Override
    public void onStopRequested() {
        super.onStopRequested();
    }

    @Override
    public void queryDeviceStatusSuccess(TMBoxDeviceStatus deviceStatus) {
        // Any non-zero overheat value opens DialogActivity, sets the flag and stops status
        // polling; only a connectivity change clears the flag again.
        int overheat = deviceStatus.getOverheat();
        if (overheat != 0) {
            startActivity(new Intent(this, DialogActivity.class));
            overheated = true;
            if (statusDisposable != null)
                statusDisposable.dispose();
        }
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox result) {
        String romVersion = result.getRomVersion();
        // Status polling starts only for ROM versions that ActivityUtils.isRomSupported accepts.
        if (ActivityUtils.isRomSupported(romVersion)) {
            this.restartStatusPolling();
        }

    }

    /**
     * 切换Fragment,并清除Backstack，无back history，
     */
    public void replaceFragment(Fragment fragment) {
        // Exceptions from the transaction are caught and printed, so a failed swap leaves the
        // previous fragment in place.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container_view, fragment, "tag_current_fragment");
            // clear backstack
            int count = fragmentManager.getBackStackEntryCount();
            // Each entry is popped immediately, so no back history is left under the new fragment;
            // commitAllowingStateLoss avoids IllegalStateException after onSaveInstanceState, at
            // the price of losing the change if state is restored.
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStackImmediate();
            }
            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 加载游客账户失败
     */
    @Override
    public void showLoginCode(int errCode) {
        Logger.d(logTag + "loginFailed:errMsg=" + errCode);
        // Removes a pending message 101 first, so at most one retry message is queued at a time.
        if (handler.hasMessages(101)) {
            handler.removeMessages(101);
        }
        handler.sendEmptyMessageDelayed(101, 5 * 1000);
    }

    /***
     * 游客账户注册失败
     */
    @Override
    public void showRegisterCode(int errCode) {
        Logger.d(logTag + " ,registerFailed:errMsg=" + errCode);
        if (handler.hasMessages(101)) {
            handler.removeMessages(101);

        }
        // Error code 20000 schedules no message 101; any other code queues it after 5 s.
        if (errCode != 20000) {
            handler.sendEmptyMessageDelayed(101, 5 * 1000);
        }
        // Without a saved account it still proceeds to login(null), whatever the error code.
        if (!hasSavedAccount) {
            registerPresenter.login(null);
        }
    }

    @Override
    public void onHostReady() {
        super.onHostReady();
        Logger.d(logTag + "onHostAvailable");
        // Refreshes the registered list once the host is reported ready.
        if (hostListener != null)
            hostListener.refreshData();
    }

    @Override
    public void showDownloadError(String error) {
        // A download error triggers another update check.
        updatePresenter.checkUpdateApp();
    }

    /**
     * A non-empty password is encrypted with CryptoUtils and then hashed with GuidGenerator.hash;
     * an empty one skips encryption and is hashed as is. The result goes out through the
     * LoginPresenter2.
     */
    private void requestLogin(String username, String password) {
        Logger.d(logTag + "requestLogin: 1111111111111");
        String rawPassword;

        if (!TextUtils.isEmpty(password))
            rawPassword = CryptoUtils.encrypt(password);
        else
            rawPassword = password;
        AccountLoginPost post = new AccountLoginPost();

        post.mobileNumber = username;
        post.password = GuidGenerator.hash(rawPassword);
        registerPresenter.login(post);
    }

    /**
     * Unlike replaceFragment, this keeps the history and adds an entry, so the back key in
     * onKeyDown can pop back to the previous fragment.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container_view, fragment, "tag_current_fragment");
        transaction.addToBackStack((String) null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showUpdateError(String error) {
        // Shows the no-update toast from UpdateManager.
        UpdateManager.getInstance().showNoUpdateToast();
    }


    /**
     * Only ever sets isLiveNow to true; clearing it is left to resetLiveAndQuery before the query.
     * It returns early without a current entity or a response.
     */
    private void checkLiveProgram(LiveProgramResponse liveProgramResponse) {
        BaseEntity currentEntity = PlaybackManager.getInstance().getCurrentEntity();
        if (currentEntity == null) {
            return;
        }
        if (liveProgramResponse == null)
            return;
        for (LiveProgramResponse.ProgramsBean bean : liveProgramResponse.getPrograms()) {
            if (TextUtils.equals(bean.getGlobalContentId(), currentEntity.getIdRef())) {
                isLiveNow = true;
            }

        }
    }

    /**
     * Holds one listener; a new call replaces the previous one and null removes it.
     */
    public void setHostListener(PlayListView listener) {
        this.hostListener = listener;
    }

    /**
     * REORDER_TO_FRONT brings an existing PlayerActivity forward instead of creating another, with
     * a slide-in-from-bottom transition.
     */
    public void openPlayer() {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_hold);
    }


    @Override
    public void onStarted() {
        // Marks playback active, shows the list's loading state, starts the rhythm animation on a
        // freshly set drawable, and hides the hint popup.
        playbackActive = true;
        super.onStarted();
        if (hostListener != null) {
            hostListener.showLoading();
        }
        if (ivSmallMusicRhythm != null) {
            ivSmallMusicRhythm.setBackgroundResource(R.drawable.rhythm_anim);
            AnimationDrawable rhythmAnimation = (AnimationDrawable) ivSmallMusicRhythm.getBackground();
            rhythmAnimation.start();
        }
        hidePopup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void initViews() {
        registerNetworkReceiver();
        bindUpnpService();
        if (csServerPresenter == null) {
            csServerPresenter = new VodPresenter(this, new CSServerModuleImpl());
            csServerPresenter.start();
        }
        if (loginPresenter == null) {
            loginPresenter = new RegisterPresenter(this, new LoginModuleImpl());
            loginPresenter.start();
        }
        if (registerPresenter == null) {
            registerPresenter = new LoginPresenter2(this, new LoginModuleImpl());
            registerPresenter.start();
        }

        // 调用游客登录接口,获取用户token,保存token，
        loginPending = true;
        String mobileNumber = PrefsUtil.get(context, "USER_MOBILE_NUMBER", "");
        String password = PrefsUtil.get(context, "USER_PASSWORD", "");
        if (!TextUtils.isEmpty(mobileNumber)) {
            requestLogin(mobileNumber, password);
        } else {
            loginPresenter.register(null);
        }


        hasSavedAccount = !TextUtils.isEmpty(mobileNumber);
        if (updatePresenter == null) {
            updatePresenter = new UpdateAppPresenter(this, new CheckUpdateAppModuleImpl());
            updatePresenter.start();
        }
        if (systemPresenter == null) {
            systemPresenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            systemPresenter.start();
        }
        // Uses the host checker's SG info only if the check is complete and ProgramManager has
        // none yet; every other case loads the stored Spt config and leaves mainLoaded false.
        if (hostChecker.isComplete() && ProgramManager.getInstance().getSgInfo() == null) {
            SgInfo sgInfo = hostChecker.getSgInfo();
            ProgramManager.getInstance().setSgInfo(sgInfo);
            SgDataCache.getInstance().update(sgInfo.getSpt());
            pageList = SgDataCache.getInstance().getMainPageList();
            if (!mainLoaded) {
                mainLoaded = true;
                playerManager.loadInitialState();
                notifyPlaybackResumed();
                Fragment fragment = BaseListFragment.newInstance(pageList);
                replaceFragment(fragment);
            }
        } else {
            Spt spt = hostChecker.readSptConfig();
            SgDataCache.getInstance().update(spt);
            pageList = SgDataCache.getInstance().getMainPageList();
            Fragment fragment = BaseListFragment.newInstance(pageList);
            replaceFragment(fragment);
        }

        showFirstOpenGuide();
    }

    @Override
    public void queryStorageSuccess(TMBoxStorage storage) {

    }

    @Override
    public void queryStorageFailed(String message) {

    }

    @Override
    public void querySatelliteSuccess(TMBoxSatellite satellite) {

    }

    @Override
    public void querySatelliteFailed(String message) {

    }

    @Override
    public void reStartSuccess(TMBoxResponse response) {

    }

    @Override
    public void reStartFailed(String message) {

    }

    @Override
    public void rebootSuccess(TMBoxResponse response) {

    }

    @Override
    public void rebootFailed(String message) {

    }

    @Override
    public void setApSuccess(TMBoxResponse response) {

    }

    @Override
    public void setApFailed(String message) {

    }

    @Override
    public void shutdownSuccess(TMBoxResponse response) {

    }

    @Override
    public void shutdownFailed(String message) {

    }

    @Override
    public void querySettingSuccess(SystemArgument setting) {

    }

    @Override
    public void querySettingFailed(SystemArgument setting) {

    }

    @Override
    public void whoamiSuccess(CsServerVersionResponse serverInfo) {

    }

    @Override
    public void whoamiFailed(String message) {

    }

    @Override
    public void queryBatterySuccess(TMBoxBattery battery) {

    }

    @Override
    public void queryBatteryFailed(String message) {

    }

    @Override
    public void queryDeviceStatusFailed(String message) {

    }

    @Override
    public void queryMboxFailed(String message) {

    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showWarning(String warnMsg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onHostResponse(CsServerVersionResponse serverInfo) {
        // Refreshes the list after the base class handles the server version reply.
        super.onHostResponse(serverInfo);
        if (hostListener != null)
            hostListener.refreshData();
    }

    @Override
    public void hideLoginLoading() {

    }

    @Override
    public void showServerResponse(CsServerResponse response) {

    }

    @Override
    public void showConnected(TMBoxShowConnected connected) {

    }

    @Override
    public void showNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showServerError(CsServerResponse error) {

    }

    @Override
    public void showNetworkFailure(CsServerNetworkStatus error) {

    }

    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> vodContents) {

    }

    @Override
    public void showConnectedError(String error) {

    }

    @Override
    public void showCancelError(String error) {

    }

    @Override
    public void showDownloadResult(CsServerResponse result) {

    }

    public void showEmpty() {

    }

    @Override
    public void showUpdateResult(UpdateAppResponse result) {
        // Hands the server's update reply straight to UpdateManager.
        UpdateManager.getInstance().onUpdateResponse(result);
    }

    @Override
    public void showUpdateInfo(CtsUpdateInfo ctsUpdateinfo) {
        UpdateAppResponse result = new UpdateAppResponse();
        result.setDownload_url(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator + "v1/cds/get?file=" + ctsUpdateinfo.getDownload_url());
        result.setIsForceUpdate(ctsUpdateinfo.isForce_update());
        result.setVersion(ctsUpdateinfo.getVersionName());
        UpdateManager.getInstance().onUpdateResponse(result);
    }

    @Override
    protected void onConnectivityChanged(Context context, Intent intent) {
        super.onConnectivityChanged(context, intent);
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            Context appcontext = getApplicationContext();
            Logger.d("upnpservice网络状态已经改变 " + DeviceUtils.isConnected(getApplicationContext()));
            if (hostListener != null)
                hostListener.handleIntent(intent);
            if (!DeviceUtils.isConnected(this.context)) {
                HostManager.getInstance().setMode(0);
                BfpInfoManager.getInstance().setProgress((CinemaProgressResponse) null);
            }
            if (DeviceUtils.isMobileNetwork(this.context)) {
                HostManager.getInstance().setMode(4);
                BfpInfoManager.getInstance().setProgress((CinemaProgressResponse) null);
            }
            overheated = false;
            AndroidUpnpService upnpService = this.upnpService;
            if (upnpService != null) {
                // Dropping every remote device means hosts must be rediscovered by the search
                // started below.
                upnpService.getRegistry().removeAllRemoteDevices();

            }
            Logger.d(logTag + "onNetworkReceive: NetUtils.isConnected(appcontext)=" + DeviceUtils.isConnected(appcontext));


            Logger.d("hostmgrBroadcastReceiver onReceive restartSearch");
            HostManager.getInstance().retryResolve();
            AndroidUpnpService serviceUpnp = this.upnpService;
            if (serviceUpnp != null) {
                serviceUpnp.getControlPoint().search();
                Logger.d("upnpservicebegin search");
            }

        }

    }

    /**
     * A null tab is ignored and the previous selection stays.
     */
    private void selectTab(View tab) {
        if (tab == null)
            return;
        if (selectedView != null)
            selectedView.setSelected(false);
        tab.setSelected(true);
        selectedView = tab;
    }

    @Override
    public void onSgInfoReady(SgInfo sgInfo) {
        super.onSgInfoReady(sgInfo);
        boolean sptUpdated = false;
        if (sgInfo != null) {
            sptUpdated = SgDataCache.getInstance().needsUpdate(sgInfo.getSpt());
            if (sptUpdated) {
                ProgramManager.getInstance().setSgInfo(sgInfo);
                SgDataCache.getInstance().update(sgInfo.getSpt());
                pageList = SgDataCache.getInstance().getMainPageList();
                Logger.d(logTag + "onSgInfoSuccess: spt=" + sgInfo.getSpt() + pageList);
            }
        }

        if (pendingSgUpdate) {
            pendingSgUpdate = false;
            // Applying unchanged info also needs initialized, so before the first setup this
            // branch only does the tag check.
            if (sgInfo != null && !sptUpdated && initialized) {
                ProgramManager.getInstance().setSgInfo(sgInfo);
                SgDataCache.getInstance().update(sgInfo.getSpt());
                if (hostListener != null)
                    hostListener.showSgInfo(sgInfo);
            }
            List<TagInfo> tags = SceneDataHolder.getInstance().getTags();
            // Auto-login runs when SceneDataHolder has no tags, null or empty.
            if (tags == null || tags.size() == 0)
                autoLogin();
        }
        // 1.首次进入APP, 需要展示第一页数据
        if (!initialized) {
            // Unchanged info is still stored on the first run so ProgramManager holds SgInfo
            // before the page is built.
            if (sgInfo != null && !sptUpdated) {
                ProgramManager.getInstance().setSgInfo(sgInfo);
                SgDataCache.getInstance().update(sgInfo.getSpt());
                pageList = SgDataCache.getInstance().getMainPageList();
            }
            this.initialized = true;
            playerManager.loadInitialState();
            Fragment fragment = BaseListFragment.newInstance(pageList);
            replaceFragment(fragment);
            showPlayHint();
            // Recorded before the comparison below, so the first-run call never triggers
            // syncPlayUrl.
            lastNetIsHost = HostManager.getInstance().isModeValid();
            notifyPlaybackResumed();
        }
        sgInfoHandled = false;
        if (lastNetIsHost != HostManager.getInstance().isModeValid()) {
            Logger.d(logTag + "lastNetIsHost: lastNetIsHost=" + lastNetIsHost);
            lastNetIsHost = HostManager.getInstance().isModeValid();
            syncPlayUrl();
        }
        if (HostManager.getInstance().isModeValid()) {
            refreshProgressPolling(); // 启动Bfp状态同步
            if (!overheated) {
                systemPresenter.queryMbox();
            }
            csServerPresenter.queryVodList();

        }

        // The listener sees new SG info only when the Spt actually changed.
        if (sptUpdated) {
            if (hostListener != null)
                hostListener.showSgInfo(sgInfo);
        }
        // Finishes a mode switch: dismisses the dialog with its toast and rebuilds the page from
        // the new pageList.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            initManagers();
            replaceFragment(BaseListFragment.newInstance(pageList));
        }

    }

    /**
     * Only for a special category. The UCInfo key is the entity's service SG id. If that is empty,
     * the program entity found by idRef (or else by service SG id) supplies it, with idRef as the
     * last fallback. Example: service SG id "" and idRef "X"; a program entity for "X" with
     * service SG id "S" gives key "S", and with no program entity the key is "X". The first play
     * URL is played.
     */
    private void syncPlayUrl() {
        if (isSpecialCategory) {
            PlaybackManager manager = PlaybackManager.getInstance();
            BaseEntity entity = manager.getCurrentEntity();
            if (entity == null)
                return;
            String idSgfId = entity.getServiceSgId();

            if (!TextUtils.isEmpty(entity.getIdRef())) {
                BaseEntity programEntity = ProgramManager.getInstance().getProgramEntity(entity.getIdRef());
                if (programEntity == null) {
                    programEntity = ProgramManager.getInstance().getProgramEntity(entity.getServiceSgId());
                }
                if (TextUtils.isEmpty(idSgfId) && programEntity != null) {
                    idSgfId = programEntity.getServiceSgId();
                }
            }
            if (idSgfId == null || idSgfId.isEmpty())
                idSgfId = entity.getIdRef();
            UCInfo ucInfo = ProgramManager.getInstance().getUcInfoMap().get(idSgfId);
            if (ucInfo != null) {
                List<String> playUrlList = ucInfo.getPlayUrl();

                if (playUrlList != null && playUrlList.size() > 0) {
                    manager.play(playUrlList.get(0));
                }
            }
        }
    }

    @Override
    public void showHome() {

    }

    @Override
    public void showLoginResult(LoginResponse user) {
        Logger.d(logTag + "accountDidLogin: ");
        loginPending = false;
        this.resetPlayerState();
        handler.removeMessages(101);
        notifyPlaybackResumed();
    }

    /**
     * Configures UpdateManager for a quiet, non-forced check tied to this activity, then asks the
     * presenter to check.
     */
    private void resetPlayerState() {
        UpdateManager.getInstance().setActivity(this);
        UpdateManager.getInstance().setShowToasts(false);
        UpdateManager.getInstance().setForceUpdate(false);
        updatePresenter.checkUpdateApp();
    }

    @Override
    public void showRegisterResult(RegisterResponse result) {
        Logger.d("MainActivity ,accountDidRegister");
        if (!hasSavedAccount) {
            registerPresenter.login(null);
        }
    }

    @Override
    public void onPaused() {
        // Hides the list's loading state and stops the rhythm animation.
        super.onPaused();
        if (hostListener != null)
            hostListener.hideLoading();
        if (ivSmallMusicRhythm != null) {
            ivSmallMusicRhythm.setBackgroundResource(R.drawable.rhythm_anim);
            AnimationDrawable rhythmAnimation = (AnimationDrawable) ivSmallMusicRhythm.getBackground();
            rhythmAnimation.stop();
        }
    }

    @Override
    public void showElementDetail(BaseQuickAdapter program, ItemList itemList,
                                  ElementList elementList) {
    }

    @Override
    public void showLiveProgram(LiveProgramResponse result) {
        checkLiveProgram(result);
        if (isLiveNow) {
            if (ivPlayingPic != null) {
                ImageLoader.loadResourceImage(MiritiaApplication.context, R.drawable.live, ivPlayingPic);
            }
        }
    }

    /**
     * 陆地版/海洋版切换: 保存版本, 重新查找主机并加载该版本的ESG; onSgInfoReady/onSgFailed 结束loading
     */
    public void switchShowMode(int mode) {
        // The same "app_show_mode" key is read back by initManagers for the completion toast; the
        // cached Spt is forgotten and host resolution retried so fresh SG data for the chosen mode
        // arrives.
        PrefsUtil.put(context, "app_show_mode", mode);
        UserDataManager.reopenForMode();
        loadingDialog = new LoadingDialog(this, "切换中...");
        loadingDialog.show();
        SgManager.getInstance().reset();
        SgDataCache.getInstance().forgetSpt();
        HostManager.getInstance().retryResolve();
    }

}
