package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.jobs.AppJobsStart.*;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;
import static tv.miritia.csclient.start.PhoneStart.controllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.ui.activity.DialogActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.NetworkStatusActivity;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.LogNative;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The work the app does by itself: finding the box again on a connectivity change (and
 * waiting out a booting one), the overheat warning, the mobile-data guard, the box's network status screen,
 * the analytics calls and the log upload. The app is started from the launcher against the hosts stand-in.
 * Name order: the log server setting is read once per process, so the log upload test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppBackgroundJobsTest {

    @After
    public void resetStandIn() throws Exception {
        standIn("{\"box\": {\"overheat\": 0, \"bcEnable\": true}}");
    }

    static int count(String request) {
        try {
            return Collections.frequency(asked(), request);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- 44: analytics and log upload ----

    @Test
    public void a_analyticsSessionsAndTheLogFilesPushedToTheLogServer() throws Exception {
        // The handler runs on the server's own thread, so results reach the test thread through
        // this queue and are read with a timed poll.
        BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back when the log server URL is
        // built.
        HttpServer logServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logServer.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, so the loop stops on the first non-positive
                // count.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            byte[] b = body.toByteArray();
            boolean gzip = false;
            // Looks for the gzip magic bytes 1f 8b anywhere in the body, not only at offset 0, so
            // a gzip part wrapped in other bytes still counts. For example, 10 header bytes
            // followed by 1f 8b marks the entry " gzip".
            for (int i = 0; i + 1 < b.length; i++) gzip |= (b[i] & 0xff) == 0x1f && (b[i + 1] & 0xff) == 0x8b;
            uploads.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (gzip ? " gzip" : ""));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Must be set before startApp: the setting is read once per process, which is why this
            // test's a_ prefix makes it sort first.
            PrefsUtil.put(app, AppConfig.logServerKey, "http://127.0.0.1:" + logServer.getAddress().getPort() + "/logs");
            File logDir = new File(app.getFilesDir(), "log");
            logDir.mkdirs();
            // Stands in for a log left over from an earlier session. The test expects it to be
            // uploaded and then deleted.
            File previous = new File(logDir, "swandroid.log.previous.20240101000000.000"); // an earlier session's log
            Files.write(previous.toPath(), "12-31 23:59:59.000 E/swandroid: earlier\n".getBytes(StandardCharsets.UTF_8));

            MainActivity main = startApp();
            // The upload path uses the device GUID without dashes and in lower case, so "AB-12"
            // becomes "ab12".
            String guid = AccountManager.getInstance().deviceGuid.replace("-", "").toLowerCase();
            // The first upload must arrive within 10 s as a gzip POST under /logs/<guid>.
            assertEquals("POST /logs/" + guid + " gzip", uploads.poll(10, TimeUnit.SECONDS));
            waitFor("the sent log removed", () -> !previous.exists());
            File current = new File(LogNative.logPath, AppLogger.getLogFileName());
            assertTrue("this session's log is written", current.length() > 0);

            // The resume line is logged when MainActivity resumes. The pause line only appears
            // after the activity's controller pauses it on the next line.
            assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("resume MainActivity")));
            controllers.get(main).pause();
            assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("pause MainActivity")));
        } finally {
            logServer.stop(0);
        }
    }

    // ---- 40: the box found again ----

    @Test
    public void bootingBoxIsAskedAgainEveryTwoSecondsUntilUp() throws Exception {
        standIn("{\"boot\": 3}");
        // Baseline, since the request log already holds whoami calls from earlier tests.
        int before = count("GET whoami");
        startApp(); // waits for the box
        // At least two more whoami calls must appear while startApp waits for the box to come up.
        assertTrue("asked again while booting", count("GET whoami") - before >= 2);
    }

    @Test
    public void connectivityChangeToMobileLeavesTheBoxAndBackOnWifiFindsIt() throws Exception {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        // on mobile data the box's address answers no more (at the hotspot address nor at the last WiFi's gateway)
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the address low byte first.
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // Saves the real box port and replaces it with 9, so the box cannot be reached at the
        // gateway while on mobile data. The saved port is restored before switching back to WiFi.
        String boxPort = (String) PrefsUtil.get(app, AppConfig.boxPortKey, "");
        PrefsUtil.put(app, AppConfig.boxPortKey, "9");
        // Baseline for ESG requests. A new one proves the connectivity change was handled.
        int slt = count("GET v1/miritia/slt");
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("ESG from the ESG host", () -> count("GET v1/miritia/slt") > slt);
        assertFalse("mobile data: no box", HostManager.getInstance().isModeValid());
        // With no box, the base URL falls back to the active host.
        assertEquals("http://" + HostManager.getActiveHostPort() + "/", HostManager.getInstance().getBaseUrl());

        PrefsUtil.put(app, AppConfig.boxPortKey, boxPort);
        onNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("box found again", () -> HostManager.getInstance().isModeValid());
        assertEquals("http://127.0.0.1:" + standIn.port + "/", HostManager.getInstance().getBaseUrl());
    }

    // ---- 41: overheat ----

    @Test
    public void overheatOpensTheWarningAndStopsThePolling() throws Exception {
        standIn("{\"box\": {\"overheat\": 1}}");
        MainActivity main = startApp();
        // the status polling starts when the home screen hears of the ESG: at the next refresh, a minute after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent warning = null;
        // Each round drains every started activity and keeps a DialogActivity intent. run(500)
        // moves time on between rounds, with up to 20 s of real time in all.
        for (long end = System.currentTimeMillis() + 20000; warning == null && System.currentTimeMillis() < end; run(500)) {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(DialogActivity.class.getName())) warning = i;
            }
        }
        assertNotNull("overheat warning", warning);
        Activity dialog = start(warning);
        // Confirming must close the warning dialog.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());

        // the 15 s status polling is not running: disposed, or never started when the 30 s BFP progress
        // timer (MainTimerObserver, which also asks for the status) answered first
        java.lang.reflect.Field polling = MainActivity.class.getDeclaredField("statusDisposable");
        polling.setAccessible(true);
        io.reactivex.disposables.Disposable status = (io.reactivex.disposables.Disposable) polling.get(main);
        // Both outcomes pass: the disposable is null if polling never started, or disposed if it
        // was stopped.
        assertTrue("status polling stopped", status == null || status.isDisposed());
    }

    // ---- 42: mobile data ----

    @Test
    public void mobileDataPausesAndAsksAndPlayOnMobileDataAsksFirst() throws Exception {
        MainActivity main = startApp();
        PlaybackManager player = PlaybackManager.getInstance();
        main.findViewById(R.id.iv_main_play_1).performClick(); // on WiFi: plays
        waitFor("playing", player::isMediaPlaying);

        onNetwork(ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Gives the broadcast handler time to pause playback and show the confirm dialog.
        run(300);
        assertFalse("paused on the switch", player.isMediaPlaying());
        // "No" keeps playback paused.
        confirm(main, R.id.btn_dialog_no); // stays paused
        assertFalse(player.isMediaPlaying());

        main.findViewById(R.id.iv_main_play_1).performClick(); // on mobile data: asks first
        run(300);
        assertFalse(player.isMediaPlaying());
        confirm(main, R.id.btn_dialog_yes);
        waitFor("playing on mobile data", player::isMediaPlaying);
        // After "yes", the player skips the network check from then on.
        assertTrue(player.isSkipNetworkCheck());
    }

    /**
     * Finds the mobile-data dialog by its fragment tag, clicks the given button, then runs 300 ms
     * so the click takes effect.
     */
    static void confirm(MainActivity main, int button) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("network_confirm_dialog");
        assertNotNull("mobile data confirm dialog", dialog);
        dialog.getView().findViewById(button).performClick();
        run(300);
    }

    // ---- 43: the box's network status ----

    @Test
    public void networkStatusPollsTheBoxEveryTwoSeconds() throws Exception {
        MainActivity main = startApp();
        settings(main).getView().findViewById(R.id.ll_network_status).performClick();
        Activity status = start(shadowOf(main).getNextStartedActivity());
        assertTrue(status instanceof NetworkStatusActivity);
        // Baseline for netstat polls from earlier tests.
        int polls = count("GET v1/query/netstat");
        // 6 s at a 2 s interval should give at least three polls.
        run(6000);
        assertTrue("polled every 2 s", count("GET v1/query/netstat") - polls >= 3);
        assertEquals("已连接", ((TextView) status.findViewById(R.id.tv_bc_status)).getText().toString());

        standIn("{\"box\": {\"bcEnable\": false}}");
        // 2.5 s covers at least one 2 s poll, so the new bcEnable=false must show as "not
        // connected". The network label does not change.
        run(2500);
        assertEquals("未连接", ((TextView) status.findViewById(R.id.tv_bc_status)).getText().toString());
        assertEquals("已连接", ((TextView) status.findViewById(R.id.tv_net_status)).getText().toString());
    }
}
