/*
 * Launches the app against a HostsStandIn, follows a live service from the home page through
 * playback and its controls, and then plays it on the box. It also holds the static helpers that
 * the other play tests import. Checks read the app's state directly: the player's data source by
 * reflection, views found by their text in the view tree, toasts, PlaybackManager flags, and the
 * request log and box player status fetched from the HostsStandIn. PhoneStart.run advances the
 * app's scheduled work between steps; without it, clicks would not yet show their effects. The
 * steps share one MainActivity and one player, so each assertion depends on the state the earlier
 * steps left.
 */
package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.widget.media.VideoPlayView;
import tv.miritia.csclient.start.PhoneStart;

/**
 * Playing, from the app's start (launcher → MainActivity) against the hosts stand-in; the on-demand,
 * QR and weather jobs are in PlayJobsOnDemandTest, the video player in PlayJobsVideoTest. Helpers here are shared with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.miritia.csclient.jobs")
public class PlayJobsTest {

    /**
     * The home page's elements (a text row, a list with images from the box's asset URL); a segue
     * from the row opens the "live" page; its news service (audio, sptContentType 3) plays after the mobile-data
     * confirmation in PlayerActivity at the SLS URL; play/pause, the programme panel, next, the channel panel; the mini bar
     * follows.
     * Then "mine"'s toggle plays it on the box (v1/player/play, v1/player/stop) and is refused with no box.
     */
    @Test
    public void browseThenPlayALiveServiceAndControlIt() throws Exception {
        try (HostsStandIn standIn = HostsStandIn.start()) {
            MainActivity main = startApp(standIn);
            View home = main.getWindow().getDecorView();
            assertEquals("首页", ((TextView) main.findViewById(R.id.siv)).getText().toString());
            assertNotNull("the row of live services", find(main.findViewById(R.id.fn66), TextView.class, "音乐之声"));
            assertNotNull("the on-demand list", find(home, RecyclerView.class, "故事会"));
            // asked() returns the HostsStandIn's request log as "METHOD path" strings. The home
            // page's asset request must already be among them.
            assertTrue(asked(standIn).contains("GET v1/getAsset"));

            clickText(main.findViewById(R.id.fn66), "新闻广播");
            run(1000);
            assertEquals("the segue opened the live page", "直播", ((TextView) find(top(main), TextView.class, "直播")).getText());
            click(find(top(main), RecyclerView.class, "新闻广播"), "新闻广播");
            run(500);
            // The app asks before playing on mobile data, and the dialog's tag finds it. Here the
            // dialog is required; confirmPlay is the variant for when it may be absent.
            DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("network_confirm_dialog");
            confirm.getDialog().findViewById(R.id.btn_dialog_yes).performClick();
            run(300);
            // Robolectric only records the started intent. PhoneStart.start is handed that intent
            // and returns the Activity it brings up.
            Activity player = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue("the audio player: " + player, player instanceof PlayerActivity);
            run(1000);
            VideoPlayView video = VideoPlayView.getInstance(player);
            assertEquals("the SLS URL of the service", standIn.base() + "/media/news.wav", source(video));
            assertTrue(video.isPlaying());
            assertEquals("新闻广播", ((TextView) player.findViewById(R.id.tv_title_2)).getText().toString());
            // tv_title_1 in MainActivity is the mini bar, which must show the same title as the
            // player.
            assertEquals("新闻广播", ((TextView) main.findViewById(R.id.tv_title_1)).getText().toString());

            // play/pause, next, the channel panel
            player.findViewById(R.id.iv_main_play_2).performClick();
            run(300);
            // Both the view and PlaybackManager are checked, so a pause has to reach both.
            assertFalse("paused", video.isPlaying() || PlaybackManager.getInstance().isMediaPlaying());
            player.findViewById(R.id.iv_main_play_2).performClick();
            run(300);
            assertTrue("playing again", video.isPlaying() && PlaybackManager.getInstance().isMediaPlaying());
            // the programme panel: the service's SG schedule
            player.findViewById(R.id.fl_main_program_list).performClick();
            run(300);
            assertEquals(View.VISIBLE, player.findViewById(R.id.ll_channel).getVisibility());
            // The panel's list is laid out by hand; otherwise it has no child rows for find to
            // search.
            layOut(player.findViewById(R.id.ll_channel));
            assertNotNull(find(player.findViewById(R.id.ll_channel), TextView.class, "早间新闻"));
            player.findViewById(R.id.fl_main_program_list).performClick();
            run(300);
            assertEquals(View.GONE, player.findViewById(R.id.ll_channel).getVisibility());
            player.findViewById(R.id.iv_main_next).performClick();
            run(1000);
            // The same VideoPlayView instance is given the new source, so source(video) shows the
            // switch.
            assertEquals(standIn.base() + "/media/music.wav", source(video));
            assertEquals("音乐之声", ((TextView) player.findViewById(R.id.tv_title_2)).getText().toString());
            assertEquals("the mini bar follows", "音乐之声", ((TextView) main.findViewById(R.id.tv_title_1)).getText().toString());
            player.findViewById(R.id.iv_main_play_list).performClick();
            run(300);
            assertEquals(View.VISIBLE, player.findViewById(R.id.ll_channel).getVisibility());
            // a tap on another channel's row switches what plays
            RecyclerView channels = (RecyclerView) player.findViewById(R.id.recycler_program_list);
            // The channel list must be laid out before click(), which searches only the rows that
            // already exist.
            layOut(channels);
            click(channels, "新闻广播");
            run(1000);
            assertEquals(standIn.base() + "/media/news.wav", source(video));
            assertEquals("新闻广播", ((TextView) player.findViewById(R.id.tv_title_2)).getText().toString());
            // the mini bar's play button pauses
            main.findViewById(R.id.iv_main_play_1).performClick();
            run(300);
            assertFalse(video.isPlaying());

            // play on the box, from "mine"'s toggle; stop; then, off the box's WiFi, the toggle is refused
            main.findViewById(R.id.fl_mine).performClick();
            run(500);
            View toggle = main.findViewById(R.id.tb_box_controller);
            // In cast mode the mini bar's play button goes to the box. The box status then reads
            // "playing" with the service URL, and the phone's view stays paused.
            toggle.performClick();
            run(300);
            assertTrue(PlaybackManager.getInstance().isCastMode());
            main.findViewById(R.id.iv_main_play_1).performClick();
            run(1000);
            assertEquals("节目已公放", ShadowToast.getTextOfLatestToast());
            assertEquals("playing " + standIn.base() + "/media/news.wav", boxPlayer(standIn));
            assertFalse("not on the phone", video.isPlaying());
            main.findViewById(R.id.iv_main_play_1).performClick();
            run(1000);
            assertEquals("节目停止公放", ShadowToast.getTextOfLatestToast());
            assertEquals("stopped", boxPlayer(standIn));
            toggle.performClick();
            run(300);
            assertFalse(PlaybackManager.getInstance().isCastMode());

            standIn.close(); // the box is out of reach
            // The active network is cleared on both the application's and the activity's
            // ConnectivityManager, and the connectivity broadcast is sent, so the app sees it is
            // offline before the toggle is tried.
            for (Context c : new Context[] {RuntimeEnvironment.getApplication(), main}) {
                shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            run(2000);
            toggle.performClick();
            run(300);
            // With no host reachable, the toggle shows sw_no_host and cast mode stays off.
            assertEquals(main.getString(R.string.sw_no_host), ShadowToast.getTextOfLatestToast());
            assertFalse("refused without a box", PlaybackManager.getInstance().isCastMode());
        }
    }

    /** the player the app starts (after the mobile-data confirmation if it asks) */
    static Activity startPlayer(MainActivity main) throws Exception {
        // Call this after a click that should start the player. run(1000) gives the started player
        // time to load its source before callers read it.
        Activity player = start(confirmPlay(main));
        run(1000);
        return player;
    }

    /** the player's intent, after the mobile-data confirmation if the app asks */
    static Intent confirmPlay(MainActivity main) {
        // The dialog is waited for and confirmed only when it exists and is showing, so callers
        // work whether or not the app asks.
        run(500);
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("network_confirm_dialog");
        if (confirm != null && confirm.getDialog() != null && confirm.getDialog().isShowing()) {
            confirm.getDialog().findViewById(R.id.btn_dialog_yes).performClick();
            run(300);
        }
        // Returns the next recorded intent, or null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** a box call straight to the stand-in (what another phone or the box's own UI would do); the access token it gives */
    static String box(HostsStandIn standIn, String path, String token) throws IOException {
        // Any status other than 200 fails the assertion. The access-token response header is
        // returned, or null when there is none, so a login's token can be passed to later calls.
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.base() + "/" + path).openConnection();
        if (token != null) c.setRequestProperty("access-token", token);
        try {
            assertEquals(200, c.getResponseCode());
            return c.getHeaderField("access-token");
        } finally {
            c.disconnect();
        }
    }

    /**
     * The app is pointed at the HostsStandIn before launch so its calls go there. It then runs 200
     * ms of app work at a time, for up to 20 s of real time, until ProgramManager holds the SG
     * info, and one more second after that. A timeout does not fail here; later assertions catch
     * it.
     */
    static MainActivity startApp(HostsStandIn standIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIn.pointApp(app);
        Activity a = PhoneStart.home();
        assertTrue("home screen: " + a, a instanceof MainActivity);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && ProgramManager.getInstance().getSgInfo() == null; ) {
            run(200);
        }
        run(1000);
        return (MainActivity) a;
    }

    /**
     * The last fragment in the manager's list is taken as the page on top, and an empty list
     * throws. The page is laid out before it is returned, so its lists have rows.
     */
    static View top(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        View page = fragments.get(fragments.size() - 1).getView();
        layOut(page);
        return page;
    }

    /** lists below the fold of Robolectric's screen: laid out as when scrolled to */
    static void layOut(View v) {
        // A RecyclerView with no children is measured at 1080 wide and at most 3000 tall, then
        // laid out, which creates its rows. One that already has children is left as it is and not
        // descended into. Other groups are walked recursively.
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOut(((ViewGroup) v).getChildAt(i));
        }
    }

    static List<String> asked(HostsStandIn standIn) throws IOException {
        List<String> asked = new ArrayList<>();
        // The order of the requests array is kept, so callers can compare positions with indexOf
        // and lastIndexOf.
        for (JsonElement e : standIn.state().getAsJsonArray("requests")) {
            asked.add(e.getAsString());
        }
        return asked;
    }

    /** what the box's player does: "playing URL" or "stopped" (v1/player/status) */
    static String boxPlayer(HostsStandIn standIn) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.base() + "/v1/player/status").openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Returns the reason field of the status JSON.
            return new JsonParser().parse(in).getAsJsonObject().get("reason").getAsString();
        } finally {
            c.disconnect();
        }
    }

    /** the URL the ijkplayer stand-in was handed */
    static String source(VideoPlayView video) throws ReflectiveOperationException {
        // Reads VideoPlayView's private ijkMediaPlayer field and returns the data source it was
        // handed. If the field is missing, getDeclaredField throws NoSuchFieldException.
        Field f = VideoPlayView.class.getDeclaredField("ijkMediaPlayer");
        f.setAccessible(true);
        return ((IMediaPlayer) f.get(video)).getDataSource();
    }

    /**
     * Depth-first search that checks each view before its children. A view of the type matches
     * when text is null or when it or any descendant shows that text. For example, find(home,
     * RecyclerView.class, "故事会") returns the list that has a row with that title, not the row.
     * Returns the first match, or null.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || hasText(v, text))) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        // contentEquals compares characters, so styled text still matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Finds the TextView showing the text, then climbs to the first ancestor with a click
     * listener, so a label inside a clickable row clicks the row. A NullPointerException follows
     * when no view or ancestor qualifies.
     */
    static void clickText(View root, String text) {
        View v = find(root, TextView.class, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** clicks the item of a list that shows the text */
    static void click(RecyclerView list, String text) {
        // Only child rows already laid out are searched, so an unbound row is missed. Call top or
        // layOut first. If no row shows the text, an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

}
