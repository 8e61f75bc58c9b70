package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.run;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.fragment.MineFragment;
import tv.miritia.csclient.mvp.ui.fragment.SettingFragment;
import tv.miritia.csclient.start.PhoneStart;

/**
 * The app started from the launcher against the hosts stand-in (one per test class: the app keeps
 * the hosts' addresses in static fields), on WiFi; the stand-in's data switched by POST /standin.
 */
final class AppJobsStart {
    static HostsStandIn standIn;

    private AppJobsStart() {}

    /** launcher → WelcomeActivity → (guide) → MainActivity, on WiFi, with the box, the cloud and the ESG at the stand-in */
    static MainActivity startApp() throws Exception {
        hosts();
        Application app = RuntimeEnvironment.getApplication();
        standIn.pointApp(app);
        SgManager.getInstance().reset(); // as in a new process: no ESG load of an earlier test left waiting for its answer
        onNetwork(ConnectivityManager.TYPE_WIFI);
        // Installed before the home screen starts, so every main-thread Rx timer the app creates
        // reads the looper clock.
        RxAndroidPlugins.setMainThreadSchedulerHandler(AppJobsStart::onLooperClock);
        Activity a = PhoneStart.home(); // Retrofit answers on the main thread, as on a phone
        assertTrue("home screen: " + a, a instanceof MainActivity);
        // Both conditions are needed: the box may be found before the ESG has finished loading.
        waitFor("box found and ESG loaded", () -> HostManager.getInstance().isModeValid() && SgManager.getInstance().isComplete());
        return (MainActivity) a;
    }

    static HostsStandIn hosts() throws Exception {
        if (standIn == null) {
            standIn = HostsStandIn.start();
            Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        }
        return standIn;
    }

    /** POST /standin: switches the stand-in's data */
    static void standIn(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(hosts().base() + "/standin").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test, so a rejected data switch can't go unnoticed.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    static List<String> asked() throws Exception {
        List<String> asked = new ArrayList<>();
        for (JsonElement e : standIn.state().getAsJsonArray("requests")) {
            asked.add(e.getAsString());
        }
        return asked;
    }

    /**
     * RxJava's periodic timers (Observable.interval) reckon their next tick with the scheduler's now(), by default the
     * JVM's clock; on the main thread let it be the looper's clock, which the simulated time moves (on a phone both agree).
     */
    static Scheduler onLooperClock(Scheduler main) {
        // Only now() changes; scheduling and disposal go straight to the main-thread scheduler.
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = main.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        return w.schedule(run, delay, unit);
                    }

                    @Override
                    public long now(TimeUnit unit) {
                        // uptimeMillis is the simulated clock; after idleFor(61 s), now() reads
                        // 61000 ms further on.
                        return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void dispose() {
                        w.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return w.isDisposed();
                    }
                };
            }

            @Override
            public long now(TimeUnit unit) {
                // The scheduler answers the same clock as its workers, so a timer gets the same
                // time whichever one it asks.
                return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            }
        };
    }

    static void onNetwork(int type) {
        Application app = RuntimeEnvironment.getApplication();
        // This only changes the active network; callers send the connectivity broadcast
        // themselves.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Fails with the given description after 20 s of wall-clock time; run(200) lets the app
        // advance between checks.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); run(200)) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
        }
    }

    static Fragment current(MainActivity main) {
        // Lets the fragment transaction commit before the lookup by tag.
        run(300);
        return main.getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }

    static SettingFragment settings(MainActivity main) {
        main.findViewById(R.id.fl_mine).performClick();
        Fragment mine = current(main);
        assertTrue(mine instanceof MineFragment);
        mine.getView().findViewById(R.id.ll_platform_setting).performClick();
        return (SettingFragment) current(main);
    }
}
