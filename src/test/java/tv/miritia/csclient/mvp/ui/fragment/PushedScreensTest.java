package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.SelectionHolder;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.mvp.ui.activity.EditResourcesBoxListActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * Screens pushed over MainActivity: the box restart / shutdown after a confirm dialog, the
 * WiFi screens that end in SystemPresenter's access-point call, and the settings reached from
 * "mine": manual update check, land/sea edition, log out; the box's "my list" tabs and its
 * editor; a bound account's watch history fetched from the cloud. One local server is the box,
 * the ESG host and the cloud; nothing leaves 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedScreensTest {
    /** one server for the class: the app keeps the first cloud address in static fields */
    private static HttpServer server;
    /**
     * Static and shared by all tests, so setUp clears it; the handler fills it from server threads
     * while next() drains it on the test thread.
     */
    private static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private MainActivity activity;

    private static HttpServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, which setUp then copies into every host
        // setting.
        HttpServer box = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        box.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path without a special case gets this minimal success body.
            String body = "{\"status\":0}";
            if (path.equals("/whoami")) {
                body = "{\"name\":\"CSServer\",\"status\":\"UP\"}";
            } else if (path.startsWith("/v1/setAp") || path.startsWith("/v1/query/reboot")
                    || path.startsWith("/v1/query/shutdown") || path.startsWith("/v1/query/mbox")
                    || path.startsWith("/v1/app/") || path.startsWith("/v1/liveProgram/query")
                    || path.startsWith("/v1/play/history")) {
                // The recorded string is the request URI with its query, then " token=" and the
                // header value, or "null" when the header is absent; assertions compare against
                // exactly this form.
                requests.add(exchange.getRequestURI() + " token="
                        + exchange.getRequestHeaders().getFirst("access-token"));
                if (path.equals("/v1/query/mbox")) {
                    // The serial answered here is the SSID the WiFi reset test later expects to be
                    // sent.
                    body = "{\"status\":0,\"buildSerial\":\"TM0042\",\"romVersion\":\"2.1\"}";
                } else if (path.startsWith("/v1/app/")) {
                    // Version 9.9 is what makes the settings test's manual check find an update
                    // and show its dialog.
                    body = "{\"download_url\":\"http://127.0.0.1/app.apk\",\"force_update\":false,\"version\":\"9.9\"}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is declared before writing, so the body is sent with a fixed
            // length rather than chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        box.start();
        return box;
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = startServer();
        }
        // Clearing drops requests left over from an earlier test, which next() would otherwise
        // take as the awaited ones.
        requests.clear();
        String port = String.valueOf(server.getAddress().getPort());
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.put(context, AppConfig.accountHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.accountPortKey, port);
        PrefsUtil.put(context, AppConfig.boxHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.boxPortKey, port);
        // This token is the value each recorded request is expected to carry in its access-token
        // header.
        PrefsUtil.put(context, "BOX_TOKEN", "tok42");
        HostManager.setCustomHost("127.0.0.1");
        HostManager.setCustomPort(port);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // on WiFi (Robolectric's default network is mobile data, where the box is not used)
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // the UPnP service binds to the stand-in (no discovery)
        AndroidUpnpServiceImpl upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get();
        // bindService for this component then returns the binder of the service built just above,
        // so no real service has to start.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, AndroidUpnpServiceImpl.class), upnp.onBind(null));

        SelectionHolder.getInstance().setSelectedIndex(2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostManager.getInstance().retryResolve(); // box discovery, as WelcomeActivity starts it
        // Waits up to 100 rounds of 100 ms, about 10 s, idling the main looper each round so
        // callbacks posted by the resolution can run.
        for (int i = 0; i < 100 && !HostManager.getInstance().isModeValid(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(HostManager.getInstance().isModeValid());
    }

    private Fragment current() {
        // Idling first commits pending fragment transactions, so the lookup sees the fragment just
        // added or navigated to.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }

    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no confirm dialog", dialog);
        // The looper is not idled here; the next() that follows idles it once the request has
        // arrived.
        dialog.getView().findViewById(R.id.btn_dialog_yes).performClick();
    }

    /** the next request to the given path (others skipped), once the main thread had its answer */
    private String next(String path) throws InterruptedException {
        while (true) {
            // Each poll waits at most 10 s, and a request that does not match is discarded, so a
            // test cannot afterwards await a request that an earlier call skipped.
            String request = requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            if (request.startsWith(path)) {
                // The pause gives the app's HTTP client time to post its callback before idle()
                // runs it, so the UI reflects the answer when next() returns.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                return request;
            }
        }
    }

    @Test
    public void restartAndShutdownAreSentAfterTheirConfirmDialog() throws Exception {
        activity.addFragment(new BoxManagerFragment());
        Fragment manager = current();
        click(manager, R.id.rl_box_soft_restart);
        confirm();
        assertEquals("/v1/query/reboot token=tok42", next("/v1/query/reboot"));
        click(manager, R.id.rl_box_soft_shutdown);
        confirm();
        assertEquals("/v1/query/shutdown token=tok42", next("/v1/query/shutdown"));
    }

    @Test
    public void wifiScreensSetTheAccessPoint() throws Exception {
        activity.addFragment(new BoxManagerFragment());
        click(current(), R.id.bfp_button);
        Fragment wifi = current();
        assertTrue(wifi instanceof WIFIManagerFragment);
        // Waiting for this request means the box's serial has arrived before the reset, which
        // relies on it.
        next("/v1/query/mbox");

        // name only: the password stays
        click(wifi, R.id.rl_wifi_ssid);
        WIFISSIDFragment ssid = (WIFISSIDFragment) current();
        ssid.etSSid.setText("MyBox");
        click(ssid, R.id.tv_top_right);
        // Only the SSID is in the query, so the app sends only the changed field together with
        // forceAp=true.
        assertEquals("/v1/setAp?forceAp=true&ssid=MyBox token=tok42", next("/v1/setAp"));
        assertTrue(current() instanceof WIFIManagerFragment); // saved: back to the WiFi screen

        // password only
        click(wifi, R.id.rl_wifi_pwd);
        WIFIPwdFragment pwd = (WIFIPwdFragment) current();
        pwd.etPwd.setText("secret99");
        click(pwd, R.id.tv_top_right);
        assertEquals("/v1/setAp?forceAp=true&passwd=secret99 token=tok42", next("/v1/setAp"));

        // reset: the box serial as name, 12345678 as password, after confirming
        click(current(), R.id.rl_wifi_reset);
        confirm();
        // The name is the buildSerial TM0042 from the mbox answer and the password is the fixed
        // 12345678.
        assertEquals("/v1/setAp?forceAp=true&ssid=TM0042&passwd=12345678 token=tok42", next("/v1/setAp"));
    }

    private static void bindAccount() {
        // A mobile number on the account is what the settings and history tests need for it to
        // count as bound.
        MobileAccount mobile = new MobileAccount();
        mobile.setMobileNumber("13800000000");
        mobile.setHeadImgUrl("");
        AccountManager.getInstance().account.setMobile(mobile);
    }

    @Test
    public void settingsCheckForUpdateSwitchEditionAndLogOut() throws Exception {
        bindAccount();
        activity.addFragment(new MineFragment());
        click(current(), R.id.ll_platform_setting);
        Fragment settings = current();
        assertTrue(settings instanceof SettingFragment);

        // manual check: the cloud answers a newer version, the update dialog shows
        click(settings, R.id.ll_check_update);
        assertTrue(next("/v1/app/android/mobile/update/").startsWith("/v1/app/android/mobile/update/"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));

        // land -> sea edition
        click(settings, R.id.ll_switch_mode);
        Context context = RuntimeEnvironment.getApplication();
        // The default MODE_MIRITIA is read back only if the key was never written, which would
        // fail the test.
        assertEquals(AppConfig.MODE_MIRITIA_SEA, (int) PrefsUtil.get(context, "app_show_mode", AppConfig.MODE_MIRITIA));
        assertEquals(context.getString(R.string.str_mode_miritia_sea),
                ((SettingFragment) settings).tvMode.getText().toString());

        click(settings, R.id.btn_logout);
        // Logging out clears the bound mobile number that bindAccount set at the start of this
        // test.
        assertFalse(AccountManager.getInstance().isMobileBound());
        assertTrue(current() instanceof MineFragment);
    }

    @Test
    public void resourcesBoxListTabsQueryTheBoxAndManageOpensTheEditor() throws Exception {
        activity.addFragment(new ResourcesBoxFragment());
        ResourcesBoxFragment box = (ResourcesBoxFragment) current();
        next("/v1/liveProgram/query"); // loaded on opening

        // "my list" tabs: media / bill / ad / recorded live; the live tab asks the box again
        assertEquals(4, box.page2TabContainer.getChildCount());
        // Child 3 is the fourth tab, the recorded-live one, whose click queries the box again.
        box.page2TabContainer.getChildAt(3).performClick();
        assertEquals("/v1/liveProgram/query token=tok42", next("/v1/liveProgram/query"));

        box.page2MoreText.performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for the click, since no
        // activity is actually started.
        assertEquals(EditResourcesBoxListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyOfABoundAccountIsFetchedFromTheCloud() throws Exception {
        bindAccount();
        activity.addFragment(new HistoryFragment());
        assertTrue(current() instanceof HistoryFragment);
        // The trailing space in the prefix means the recorded URI is exactly /v1/play/history with
        // no query string, because the token part follows a single space.
        assertTrue(next("/v1/play/history").startsWith("/v1/play/history "));
    }
}
