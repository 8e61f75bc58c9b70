/*
 * Singleton that finds which box server to use and builds base URLs for it. checkApHost probes the
 * hotspot address, and also the Wi-Fi address when it differs. checkUpnpHost probes a
 * UPnP-advertised address. Each probe enqueues an asynchronous whoami call and sets its state to
 * 1. resolveHost reads the probe states, takes the first probe at state 2 in the order hotspot,
 * Wi-Fi, UPnP, and sets the mode when the response names a running CSServer, telling the
 * HostListener. The chosen mode selects the host:port used by getBaseUrl and getCurrentUrl.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.miritia.csclient.R;
import tv.miritia.csclient.api.CsApiService;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.PrefsUtil;

public class HostManager {
    private static HostManager instance;
    /**
     * These are only defaults. reset() overwrites both from preferences, using the current values
     * as fallbacks.
     */
    private static String hotspotHost = "192.168.43.1";
    private static String hotspotPort = "8899";
    /**
     * The development host and port come from string resources, so MiritiaApplication.context must
     * already be set when this class first loads.
     */
    private static String devHost = MiritiaApplication.context.getString(R.string.fes_dev_host);
    private static String devPort = MiritiaApplication.context.getString(R.string.fes_dev_port);
    public static String fesHost = "prod-server.example";
    public static String fesPort = "80";
    public static String customHost = PrefsUtil.get(MiritiaApplication.context, AppConfig.esgWwwHostnameKey, "");
    public static String customPort = PrefsUtil.get(MiritiaApplication.context, AppConfig.esgWwwPortKey, "");
    public static String hostPortSeparator = ":";
    public static String httpScheme = "http://";
    public static String pathSeparator = "/";
    /**
     * Built once when the class loads. reset() rebuilds hotspotHostPort from the reloaded parts,
     * but nothing here reassigns devHostPort or fesHostPort.
     */
    private static String hotspotHostPort = HostManager.hotspotHost + HostManager.hostPortSeparator + HostManager.hotspotPort;
    public static String devHostPort = HostManager.devHost + HostManager.hostPortSeparator + HostManager.devPort;
    public static String fesHostPort = HostManager.fesHost + HostManager.hostPortSeparator + HostManager.fesPort;
    private HostListener listener;
    /**
     * Holds the mode that resolveHost chose (1, 2 or 3), or 0 while unresolved. resolveHost does
     * nothing unless it is 0.
     */
    private int state = 0;
    private int mode;
    /**
     * Set when resolveHost picks a server, and blocks later rounds until restartApCheck clears it.
     */
    private boolean resolving;
    /**
     * Probe states: 0 means idle and 1 means a request is enqueued. resolveHost examines a probe's
     * response at 2 and counts 3 in its all-failed check. apResponseState tracks the hotspot
     * probe, apCheckState the Wi-Fi probe and upnpState the UPnP probe.
     */
    int apCheckState = 0;
    int apResponseState = 0;
    /**
     * resolveHost reads apResponse with apResponseState, upnpResponse with apCheckState, and
     * customResponse with upnpState.
     */
    CsServerVersionResponse apResponse;
    CsServerVersionResponse upnpResponse;
    CsServerVersionResponse customResponse;
    int resolved = 0;
    int upnpState = 0;
    private Call<CsServerVersionResponse> whoamiUpnpCall;
    private Call<CsServerVersionResponse> whoamiApCall;
    private Call<CsServerVersionResponse> whoamiCustomCall;
    /**
     * Guards each call handle and probe state that are written together, and the cancel-and-reset
     * sequence in retryResolve.
     */
    Object lock = new Object();
    private String upnpHost;
    private String upnpPort;
    private String wifiIp;


    /**
     * reset() loads the hotspot host and port from preferences and zeroes every probe state.
     */
    private HostManager() {
        this.reset();
    }

    /**
     * Creates the instance on the first call. Later calls return that same object.
     */
    public static HostManager getInstance() {
        if (instance == null) {
            instance = new HostManager();
        }
        return instance;
    }

    /**
     * A non-empty custom host wins, with ':' and the port added only when a custom port is set.
     * Otherwise the app_show_mode preference picks production for MODE_MIRITIA_SEA and development
     * for MODE_MIRITIA or any other value. Example: custom host "box" with an empty port returns
     * "box".
     */
    public static String getActiveHostPort() {
        if (!HostManager.customHost.equals("")) {
            if (TextUtils.isEmpty(customPort)){
                return customHost;
            }
            return HostManager.customHost + HostManager.hostPortSeparator + HostManager.customPort;
        }
        int mode = PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
        if (mode == AppConfig.MODE_MIRITIA) {
            return HostManager.devHostPort;
        } else if (mode == AppConfig.MODE_MIRITIA_SEA) {
            return HostManager.fesHostPort;
        }
        return HostManager.devHostPort;
    }

    /**
     * Unlike hostForMode, this falls back to the hotspot address when the UPnP or Wi-Fi parts are
     * null, and for any mode outside 1 to 3, so it does not join a null host.
     */
    private String getModeHostPort() {
        switch (this.mode) {
            case 1:
                return HostManager.hotspotHostPort;
            case 2: {
                String upnp = null;
                if (this.upnpHost != null && this.upnpPort != null) {
                    upnp = this.upnpHost + HostManager.hostPortSeparator + this.upnpPort;
                } else {
                    upnp = HostManager.hotspotHostPort;
                }
                return upnp;
            }
            case 3:
                String wifi = null;
                if (this.wifiIp != null && HostManager.hotspotPort != null) {
                    wifi = this.wifiIp + HostManager.hostPortSeparator + HostManager.hotspotPort;
                } else {
                    wifi = HostManager.hotspotHostPort;
                }
                return wifi;
        }
        return HostManager.hotspotHostPort;
    }


    /**
     * Returns at once while the hotspot probe is in flight (state 1). Otherwise it enqueues a
     * hotspot whoami call. Unless a Wi-Fi probe is already in flight, it then reads the Wi-Fi IP
     * and probes that IP with the hotspot port.
     */
    private void checkApHost() {
        if (this.apResponseState == 1) {
            return;
        }
        final String url = HostManager.httpScheme + this.hostForMode(1);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientFactory.getDefaultClient())
                .build();
        CsApiService currentApiService = retrofit.create(CsApiService.class);
        AppLogger.debugTagged("HostMgr", "whoami ap url: " + url);
        Call<CsServerVersionResponse> apCall = currentApiService.whoami();

        // The handle and its state change together under lock, so retryResolve, which cancels and
        // resets under the same lock, sees a matching pair.
        synchronized (lock) {
            whoamiApCall = apCall;
            apResponseState = 1;
        }
        // enqueue does not block, so the Wi-Fi probe below starts without waiting for this answer.
        apCall.enqueue(new ApWhoamiCallback(this));

        if (this.apCheckState == 1) {
            return;
        }
        this.wifiIp = DeviceUtils.getWifiIp(MiritiaApplication.context);
        // When the Wi-Fi IP is empty or equals the hotspot host, no second probe is sent.
        // resolveHost then needs only the hotspot probe at 3 to report failure.
        if (this.wifiIp != null && this.wifiIp.length() > 0 && !hotspotHost.equals(this.wifiIp)) {
            final String url2 = HostManager.httpScheme + this.hostForMode(3);
            Retrofit retrofit_wifi = new Retrofit.Builder()
                    .baseUrl(url2)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClientFactory.getDefaultClient())
                    .build();
            CsApiService currentApiService_wifi = retrofit_wifi.create(CsApiService.class);

            Call<CsServerVersionResponse> wifiCall = currentApiService_wifi.whoami();
            synchronized (lock) {
                // The Wi-Fi call is stored in whoamiCustomCall, the handle that cancelRequests
                // cancels for this probe.
                whoamiCustomCall = wifiCall;
                apCheckState = 1;
            }
            wifiCall.enqueue(new GatewayWhoamiCallback(this));
        }
    }

    /**
     * The URL comes from upnpHost and upnpPort through hostForMode(2). onUpnpAdded calls this only
     * once both parts are set, and a probe already in flight (state 1) is not repeated.
     */
    private void checkUpnpHost() {
        if (this.upnpState == 1) {
            return;
        }
        final String url = HostManager.httpScheme + this.hostForMode(2);
        Retrofit retrofit_upnp = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientFactory.getDefaultClient())
                .build();
        CsApiService currentApiService_upnp = retrofit_upnp.create(CsApiService.class);
        AppLogger.debugTagged("HostMgr", "whoami upnp url: " + url);
        Call<CsServerVersionResponse> upnpCall = currentApiService_upnp.whoami();

        synchronized (lock) {
            HostManager.this.whoamiUpnpCall = upnpCall;
            this.upnpState = 1;
        }

        upnpCall.enqueue(new UpnpWhoamiCallback(this));
    }

    public boolean isModeValid() {
        return isModeActive(this.mode);
    }

    /**
     * Modes 1, 2 and 3 are the probed box addresses. With mode 0, 4 or any other value,
     * hostForMode uses getActiveHostPort.
     */
    public static boolean isModeActive(int n) {
        return n == 1 || n == 3 || n == 2;
    }


    /**
     * Updates the in-memory value and saves it under esgWwwHostnameKey, the key that the static
     * initializers of both HostManager and HostConfig read.
     */
    public static void setCustomHost(String host) {
        HostManager.customHost = host;
        PrefsUtil.put(MiritiaApplication.context, AppConfig.esgWwwHostnameKey, customHost);
    }

    /**
     * Saved under esgWwwPortKey. An empty port makes getActiveHostPort return the host alone.
     */
    public static void setCustomPort(String port) {
        HostManager.customPort = port;
        PrefsUtil.put(MiritiaApplication.context, AppConfig.esgWwwPortKey, customPort);
    }

    public String getBaseUrl() {
        return HostManager.httpScheme + this.currentBaseUrl() + HostManager.pathSeparator;
    }

    public String currentBaseUrl() {
        return this.hostForMode(this.mode);
    }


    public void setUpnpAddress(String address) {
        if (address == null) {
            this.upnpHost = null;
            this.upnpPort = null;
        } else {
            final String[] split2 = address.split("://", 2);
            if (split2.length < 2) {
                return;
            }
            final String[] split3 = split2[1].split(":", 2);
            if (split3.length < 2) {
                return;
            }
            this.upnpHost = split3[0];
            final String[] split4 = split3[1].split("/", 2);
            this.upnpPort = split4[0];
        }
    }

    /**
     * With a valid mode the v1/getAsset path is used, otherwise v1/resources/. The url is appended
     * as it is, without encoding.
     */
    public String getAssetUrl(String url) {
        return HostManager.getInstance().isModeValid() ? this.getBaseUrl() + "v1/getAsset?uri=" + url : this.getBaseUrl() + "v1/resources/?uri=" + url;
    }

    /**
     * Returns at once if resolving is set or state is not 0. The branches are exclusive, so each
     * call examines only the first probe at state 2, in hotspot, Wi-Fi, UPnP order. A response
     * that is not a running CSServer goes to onHostResponse and leaves state at 0. When no probe
     * is at 2, a null response is reported once the hotspot probe is at 3 and either the Wi-Fi
     * probe is also at 3 or the Wi-Fi IP equals the hotspot host.
     */
    public void resolveHost() {
        if (this.resolving) {
            return;
        }
        if (this.state != 0) {
            return;
        }
        if (this.apResponseState == 2) {
            if (isCsServer(this.apResponse)) {
                // state and mode take the probe's number, and resolving blocks later calls until
                // restartApCheck.
                this.state = 1;
                this.mode = 1;
                this.resolved = 2;
                this.resolving = true;
                this.notifyHostReady(this.apResponse);
            } else {
                this.notifyVersion(this.apResponse);
            }
        } else if (this.apCheckState == 2) {
            if (isCsServer(this.upnpResponse)) {
                this.state = 3;
                this.mode = 3;
                this.resolved = 2;
                this.resolving = true;
                this.notifyHostReady(this.upnpResponse);
            } else {
                this.notifyVersion(this.upnpResponse);
            }
        } else if (this.upnpState == 2) {
            if (isCsServer(this.customResponse)) {
                this.state = 2;
                this.mode = 2;
                this.resolved = 2;
                this.resolving = true;
                this.notifyHostReady(this.customResponse);
            } else {
                this.notifyVersion(this.customResponse);
            }
        } else if (this.apResponseState == 3 && this.apCheckState == 3 && this.upnpState == 3
                || this.apResponseState == 3 && this.apCheckState == 3
                || this.apResponseState == 3 && TextUtils.equals(this.wifiIp, HostManager.hotspotHost)) {
            // 所有检测均失败
            notifyVersion((CsServerVersionResponse) null);
        }
    }

    public void setListener(HostListener hostListener) {
        this.listener = hostListener;
    }

    /**
     * Cancels each stored call that exists. Handles and probe states are left unchanged, so
     * callers reset afterwards.
     */
    public void cancelRequests() {
        if (this.whoamiApCall != null) {
            this.whoamiApCall.cancel();
        }
        if (whoamiCustomCall != null) {
            whoamiCustomCall.cancel();
        }
        if (this.whoamiUpnpCall != null) {
            this.whoamiUpnpCall.cancel();
        }
    }

    /**
     * Reloads the hotspot host and port from preferences, with the current values as defaults, and
     * rebuilds hotspotHostPort. It returns every probe and state to 0 with new empty responses.
     * mode and resolving are not touched.
     */
    public void reset() {
        hotspotHost = PrefsUtil.get(MiritiaApplication.context, AppConfig.boxHostnameKey, hotspotHost);
        hotspotPort = PrefsUtil.get(MiritiaApplication.context, AppConfig.boxPortKey, hotspotPort);
        hotspotHostPort = hotspotHost + hostPortSeparator + hotspotPort;
        this.state = 0;
        this.resolved = 0;
        this.apResponseState = 0;
        this.apCheckState = 0;
        this.upnpState = 0;
        this.apResponse = new CsServerVersionResponse();
        this.upnpResponse = new CsServerVersionResponse();
        this.customResponse = new CsServerVersionResponse();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A UPnP state other than 1 survives the reset, but an in-flight probe (1) goes back to 0
     * because its call was just cancelled. Only the hotspot and Wi-Fi probes are restarted here.
     */
    public void retryResolve() {
        synchronized (lock){
            this.cancelRequests();
            int n = this.upnpState;
            if (this.upnpState == 1) {
                n = 0;
            }
            this.reset();
            upnpState = n;
        }


        this.restartApCheck();
    }

    /**
     * Clearing resolving re-enables resolveHost for the new round.
     */
    public void restartApCheck() {
        this.resolving = false;
        this.checkApHost();
    }

    public void startUpnpCheck() {
        this.checkUpnpHost();
    }

    /**
     * Uses getModeHostPort, so an unset or unknown mode gives the hotspot URL rather than the
     * active host.
     */
    public String getCurrentUrl() {
        return HostManager.httpScheme + this.getModeHostPort() + HostManager.pathSeparator;
    }

    /**
     * True only when the name is exactly "CSServer" and the status is exactly "UP". A null
     * response gives false.
     */
    private boolean isCsServer(CsServerVersionResponse response) {
        boolean b = false;
        if (response != null && TextUtils.equals(response.getName(), "CSServer")) {
            AppLogger.errorTagged("HostMgr", "isCSServer: response.getStatusX()= " + response.getStatusX());
            b = TextUtils.equals(response.getStatusX(), "UP");
        }
        return b;
    }

    private void notifyVersion(CsServerVersionResponse csServerVersionResponse) {
        if (this.listener != null) {
            this.listener.onHostResponse(csServerVersionResponse);
        }
    }

    private void notifyHostReady(CsServerVersionResponse response) {
        if (this.listener != null) {
            this.listener.onHostReady();
        }
    }

    /**
     * Mode 4 and any unlisted mode, including 0 before resolution, both delegate to
     * getActiveHostPort.
     */
    private String hostForMode(int mode) {
        switch (mode) {
            case 2: {
                return this.upnpHost + HostManager.hostPortSeparator + this.upnpPort;
            }
            case 1: {
                return HostManager.hotspotHostPort;
            }
            case 3: {
                return this.wifiIp + HostManager.hostPortSeparator + HostManager.hotspotPort;
            }
            case 4: {
                return HostManager.getActiveHostPort();
            }
            default:
                return HostManager.getActiveHostPort();
        }
    }


    /**
     * A UPnP probe starts only when both upnpHost and upnpPort are set after parsing.
     */
    public void onUpnpAdded(String url) {
        AppLogger.debugTagged("HostMgr", "onUpnpAdded " + url);
        this.setUpnpAddress(url);
        if (this.upnpHost != null) {
            if (this.upnpPort != null) {
                this.startUpnpCheck();
            }
        }
    }

    /**
     * Only when no server has been chosen yet (state 0), or UPnP was the chosen one (state 2),
     * does it cancel, reset and restart the hotspot round. A chosen hotspot or Wi-Fi server is
     * kept. The local mode is just a flag, so the restart runs outside the lock.
     */
    public void onUpnpRemoved() {
        AppLogger.debugTagged("HostMgr", "onUpnpRemoved");
        this.setUpnpAddress(null);
        int mode = 0;
        synchronized (this.lock) {
            if (this.state == 2 || this.state == 0) {
                mode = 1;
                this.cancelRequests();
                this.reset();
            }
        }
        if (mode != 0) {
            this.restartApCheck();
        }
    }

    /**
     * onHostResponse receives a non-CSServer answer, or null when all probes failed. onHostReady
     * fires when resolveHost picks a server.
     */
    public interface HostListener {
        void onHostResponse(CsServerVersionResponse response);

        void onHostReady();
    }
}
