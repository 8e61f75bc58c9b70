package tv.miritia.csclient.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.ui.activity.WelcomeGuideActivity;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The app's start as a phone runs it: the launcher intent of the package → WelcomeActivity → after its
 * 3 s WelcomeGuideActivity (first start) or MainActivity. Robolectric starts no activity by itself, so
 * each step builds the one the previous activity asked for.
 */
public final class PhoneStart {
    /** Port of the hosts stand-in (box, ESG and cloud on 127.0.0.1): -Dcsclient.hosts.port=N or env CSCLIENT_HOSTS_PORT. */
    public static final String PORT_PROPERTY = "csclient.hosts.port";

    /** host:port of every HTTP request the app made since pointHostsAtLocalhost (seen by the JVM's proxy selector). */
    public static final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    /** Each activity started here, with its controller (to pause, resume or destroy it). */
    public static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private PhoneStart() {}

    /** The hosts stand-in's port given to the run (-Dcsclient.hosts.port / CSCLIENT_HOSTS_PORT), or null. */
    public static String standInPort() {
        // The system property wins over the environment variable, and a blank value counts as not
        // given.
        String given = System.getProperty(PORT_PROPERTY, System.getenv("CSCLIENT_HOSTS_PORT"));
        return given == null || given.trim().isEmpty() ? null : given.trim();
    }

    /**
     * Puts the phone on a WiFi whose gateway (where the box sits) is 127.0.0.1 and points the app's settings for
     * the box, the ESG host and the cloud at 127.0.0.1: at the given port, or (null) at a port nobody listens on.
     */
    public static void pointHostsAtLocalhost(String port) throws IOException {
        if (port == null) port = String.valueOf(closedPort());
        // This must run before the app first touches Retrofit, since Platform decides once when it
        // is loaded.
        retrofitAsOnAPhone();
        asked.clear();
        // The JVM default selector is consulted for each URL connection. Answering NO_PROXY keeps
        // requests direct while recording host:port; it is installed after the clear, so only this
        // run's requests are listed.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri.getHost() + ":" + uri.getPort());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {}
        });
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds the address low byte first: 0x7f, 0x00, 0x00, 0x01 give 127.0.0.1.
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        PrefsUtil.put(app, AppConfig.boxHostnameKey, "127.0.0.1");
        PrefsUtil.put(app, AppConfig.boxPortKey, port);
        PrefsUtil.put(app, AppConfig.accountHostnameKey, "127.0.0.1");
        PrefsUtil.put(app, AppConfig.accountPortKey, port);
        // the ESG host is the settings' custom host (DevAppSettingActivity writes it the same way)
        HostManager.setCustomHost("127.0.0.1");
        HostManager.setCustomPort(port);
    }

    /**
     * Retrofit hands its answers to the main thread only on Dalvik (it asks java.vm.name once); on the JVM it calls
     * back on OkHttp's threads, racing the activities. Let Retrofit's Platform see Dalvik while it is first loaded.
     */
    private static void retrofitAsOnAPhone() {
        String vm = System.getProperty("java.vm.name");
        // Loading with initialize=true runs Platform's static choice while the name reads Dalvik;
        // the finally restores the real name. If Platform is already loaded, this changes nothing.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, PhoneStart.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static int closedPort() throws IOException {
        // The port is bound and released, so nothing listens on it afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts the activity the package's launcher intent resolves to, as the home screen would, Retrofit as on a phone. */
    public static Activity launch() throws Exception {
        retrofitAsOnAPhone();
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity binds the UPnP service; Robolectric creates no bound service, so hand it the stand-in's binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(null));
        // The launcher intent resolves from the manifest, so the start follows the declared
        // launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Builds and sets up the activity the intent names, as the system starts it, and lets it run 300 ms. */
    public static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        assertNotNull("an activity was started", intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Keyed by the activity instance; entries are never removed.
        controllers.put(c.get(), c);
        run(300);
        return c;
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        return controller(intent).get();
    }

    /** launcher → splash → (its guide walked through on a first start) → the screen the app settles on, Retrofit as on a phone */
    public static Activity home() throws Exception {
        Activity a = afterSplash(launch());
        return a instanceof WelcomeGuideActivity ? throughGuide((WelcomeGuideActivity) a) : a;
    }

    /** Simulated time on the main looper, giving the network (the stand-in's answers) 20 ms of real time every 100 ms. */
    public static void run(long millis) {
        // Steps of 100 ms: 3500 ms is 35 steps, or 3.5 s simulated against about 0.7 s of real
        // sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps running its remaining steps.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the splash's 3 s run out and starts the activity it opened (null when it opened none). */
    public static Activity afterSplash(Activity welcome) throws Exception {
        // 3.5 s is more than the splash's 3 s, so its timer has fired.
        run(3500);
        // getNextStartedActivity consumes the intent it returns.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** On the guide: swipes to the last page and taps its "enter" button; returns the activity that opens. */
    public static Activity throughGuide(WelcomeGuideActivity guide) throws Exception {
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // Go to the last page first, the way a user reaches the enter button.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_finish_guide).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** The texts shown on the screen, top to bottom. */
    public static List<String> shownTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view skips its whole subtree.
        if (!v.isShown()) return;
        // Texts come in the view tree's depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The app's fragments shown by the activity (not the libraries' helper fragments such as Glide's). */
    public static List<String> fragments(Activity a) {
        List<String> out = new ArrayList<>();
        // Only support fragments of an AppCompatActivity are listed; any other activity yields an
        // empty list.
        List<?> all = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportFragmentManager().getFragments() : null;
        if (all != null) {
            for (Object f : all) {
                // Null slots are skipped, and only classes under tv.miritia. count.
                if (f != null && f.getClass().getName().startsWith("tv.miritia.")) out.add(f.getClass().getSimpleName());
            }
        }
        return out;
    }

    /** Draws the activity's window (its decor view) into a PNG file. */
    public static File png(Activity a, File file) throws IOException {
        View decor = a.getWindow().getDecorView();
        // The decor must have been laid out, since createBitmap rejects a width or height of 0.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        // The path is relative to the working directory, and missing parent directories are
        // created.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
