package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.controller;
import static tv.miritia.csclient.start.PhoneStart.run;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.start.PhoneStart;

/**
 * The app started as a phone starts it, for the tests of scenes, favourites and history: launcher → WelcomeActivity →
 * MainActivity on a WiFi whose box, ESG host and cloud are the hosts stand-in, signed in as a guest. Each test has its
 * own sandbox (its own instrumentedPackages), so the app's statics start fresh, as in a new process.
 */
abstract class StandInJobs {
    /**
     * Static so that the static helpers (cloud, asked, await) can reach it; it is set anew before
     * each test.
     */
    static HostsStandIn standIn;
    ActivityController<MainActivity> home;
    MainActivity main;

    @Before
    @SuppressWarnings("unchecked")
    public void startApp() throws Exception {
        standIn = HostsStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        standIn.pointApp(app);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // the phone's WiFi gateway (where the box sits) is 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The WiFi network must be active; on mobile data the box is not used.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        home = (ActivityController<MainActivity>) PhoneStart.controllers.get(PhoneStart.home()); // Retrofit as on a phone
        main = home.get();
        // Waits up to 20 s of wall-clock time for the guest sign-in, then asserts it happened.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !signedIn(); ) {
            run(200);
        }
        assertTrue("signed in", signedIn());
    }

    @After
    public void stopStandIn() {
        standIn.close();
    }

    Fragment current() {
        // Runs first so that pending fragment transactions commit before the lookup.
        run(300);
        return main.getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }

    /** Two scenes the account made (in the cloud: 新闻 30 min, 音乐 15 min) and the live programme 新闻广播 kept as favourites. */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The account is bound to a mobile number (as after a mobile login), so its history is kept in the cloud. */
    /** The cloud asked for the signed-in account, as another phone of the same account would. */
    static String cloud(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.base() + "/" + path).openConnection();
        c.setRequestMethod(method);
        // The header is "userId:accessToken" of the account signed in by startApp.
        c.setRequestProperty("Authorization", AccountManager.getInstance().account.getUserId() + ":"
                + AccountManager.getInstance().account.getAccessToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // "\\A" makes the whole body a single token. An empty body throws NoSuchElementException,
        // and an error status throws at getInputStream.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The text of the tip dialog shown over the activity. */
    /** Taps the shown view whose text is the given one (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " shown", v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        run(500);
    }

    /** The app's last request to start an activity of the given class. */
    Intent started(Class<? extends Activity> c) {
        Intent found = null;
        // Drains every started intent and keeps the last match; the others are consumed and no
        // longer available to later calls.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) found = i;
        }
        assertNotNull(c.getSimpleName() + " started", found);
        return found;
    }

    static View find(View v, String text) {
        // Hidden views are skipped, so text on pages that are not shown is never found.
        if (!v.isShown()) return null;
        // Measuring 1080 wide and up to 3000 tall makes the list bind and lay out its rows.
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() == 0) { // below the fold: laid out as when scrolled to
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static int rows(RecyclerView list) {
        run(300);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static void tap(View parent, int id) {
        (id == 0 ? parent : parent.findViewById(id)).performClick();
        run(300);
    }

    /** A tap on a control (butterknife ignores a second tap before the main looper has run). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        run(300);
    }

    static void clickRow(RecyclerView list, int row) {
        run(300);
        // Headers come before the data in adapter positions; for example, 4 items with 3 data rows
        // means 1 header, so row 0 sits at position 1.
        int header = list.getAdapter().getItemCount() - ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(header + row);
        // The holder is null when the row is not laid out.
        assertNotNull("row " + row + " shown", holder);
        holder.itemView.performClick();
        run(300);
    }

    static List<String> asked() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : standIn.state().getAsJsonArray("requests")) out.add(e.getAsString());
        return out;
    }

    static void await(String request) throws Exception {
        // Waits up to 10 s of wall-clock time; the extra 500 ms afterwards let the app handle the
        // answer.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !asked().contains(request); ) {
            run(200);
        }
        assertTrue(request + " in " + asked(), asked().contains(request));
        run(500);
    }

    static boolean signedIn() {
        String token = AccountManager.getInstance().account.getAccessToken();
        // Signed in means a 32-character lowercase hex token and a user id.
        return token != null && token.matches("[0-9a-f]{32}") && AccountManager.getInstance().account.getUserId() != null;
    }

    /** The home screen opens an activity over itself (pausing). */
    ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // Home is paused before the new controller starts, as in a real activity stack.
        home.pause();
        return controller(intent);
    }

    /** The activity on top is gone; the home screen is back. */
    void back(ActivityController<? extends Activity> top) {
        // Torn down in lifecycle order before the home screen resumes.
        top.pause().stop().destroy();
        home.resume();
        run(300);
    }
}
