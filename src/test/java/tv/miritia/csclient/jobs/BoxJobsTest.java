/*
 * Runs the box-management jobs through MainActivity, against one server per class whose box state
 * carries over from test to test. For this reason the methods run in name order, and z_, which
 * changes the admin PIN from 1234 to 5678, is last. Each test starts the app through startApp.
 * Some tests first store a token from login("1234") so they begin unlocked. The tests then move
 * between MainActivity's fragments, reached through the tag tag_current_fragment, and between
 * started activities. Checks read the screens, fields reached by reflection, and counts of the
 * requests recorded by AppJobsStart. The helpers run the main looper in simulated time, while
 * box() and login() call the server directly.
 */
package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;


import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.media.VideoPlayView;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.BoxUpdatePwdActivity;
import tv.miritia.csclient.mvp.ui.activity.EditListActivity;
import tv.miritia.csclient.mvp.ui.activity.EditResourcesBoxListActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.mvp.ui.fragment.BoxManagerFragment;
import tv.miritia.csclient.mvp.ui.fragment.ResourcesBoxFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.page.PageView;
import tv.miritia.csclient.mvp.ui.fragment.TMBoxVersionFragment;
import tv.miritia.csclient.mvp.ui.fragment.WIFIManagerFragment;
import tv.miritia.csclient.mvp.ui.fragment.WIFISSIDFragment;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The box, from the app's start (launcher → MainActivity) against the hosts stand-in
 * (stubs/hosts/standin.py: box admin PIN 1234), started as AppJobsStart starts it: one stand-in for the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.miritia.csclient.jobs")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoxJobsTest {
    /**
     * Static because the static helpers login() and box() need it; startApp sets it again on each
     * call from AppJobsStart.hosts().
     */
    private static HostsStandIn standIn;
    /**
     * Set by startApp; the non-static helpers all act on this activity.
     */
    private MainActivity main;

    /** "mine" → 访问权限 → PIN screen; a wrong PIN, then 1234 → the box's status. */
    @Test
    public void a_pinUnlocksTheBoxAndShowsItsStatus() throws Exception {
        // Started without a token, so the box's screens ask for the PIN.
        startApp(false);
        tab(R.id.fl_mine);
        click(current(), R.id.ll_platform_permission);
        // Skips other activities started for a result and waits up to 15 s for the PIN screen.
        ShadowActivity.IntentForResult asked = startedForResult(main, BoxPermissionsActivity.class);
        BoxPermissionsActivity pin = (BoxPermissionsActivity) start(asked.intent);

        // 9999 is not the box PIN, so the error must show and no token may be stored.
        type(pin, R.id.gridView, "9999");
        TextView error = (TextView) pin.findViewById(R.id.tvError);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) pin.findViewById(R.id.tvPassword1)).getText().toString()); // cleared
        assertEquals("", PrefsUtil.get(main, "BOX_TOKEN", ""));

        type(pin, R.id.gridView, "1234");
        await(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        String token = PrefsUtil.get(main, "BOX_TOKEN", "");
        // The stored token is exactly 32 lowercase hex characters, as the server sends it in the
        // access-token header.
        assertTrue(token, token.matches("[0-9a-f]{32}")); // the access-token header of v1/admin/login

        // Robolectric does not return the PIN screen's result by itself, so it is delivered to
        // MainActivity here.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Fragment box = current();
        assertTrue(String.valueOf(box), box instanceof BoxManagerFragment);
        // The wait ends once the battery text arrives; the other fields are then read without
        // waiting.
        await(() -> text(box, R.id.tv_tm_box_battery_status).equals("80%"));
        assertEquals("TMB0000001", text(box, R.id.tv_tm_box_id));
        assertEquals("强", text(box, R.id.tv_tm_box_satellite_signal)); // quality 90
        assertEquals("1", text(box, R.id.tv_tm_box_number_connected)); // this phone
        assertTrue(text(box, R.id.tv_tm_box_tf_card_status), text(box, R.id.tv_tm_box_tf_card_status).endsWith("GB"));
        // The soft-restart row is expected to show for the box's ROM 2.1.0.
        assertEquals(View.VISIBLE, box.getView().findViewById(R.id.rl_box_soft_restart).getVisibility()); // ROM 2.1.0
    }

    /** The version screen shows the box's number and ROM; an empty SSID is not sent;
     * a new name keeps the password and a new password keeps the name. */
    @Test
    public void b_versionShowsAndWifiNameAndPasswordAreSetApart() throws Exception {
        startApp(true);
        // Opens the box manager directly, without going through the "mine" tab, since the box is
        // already unlocked.
        main.addFragment(new BoxManagerFragment());
        click(current(), R.id.version_button);
        Fragment version = current();
        assertTrue(String.valueOf(version), version instanceof TMBoxVersionFragment);
        await(() -> text(version, R.id.tv_rom_version).equals("ROM版本：2.1.0"));
        assertEquals("终端编号：TMB0000001", text(version, R.id.tv_box_version));

        // Returns to the box manager so that its Wi-Fi button can be reached.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(current(), R.id.bfp_button);
        assertTrue(current() instanceof WIFIManagerFragment);
        click(current(), R.id.rl_wifi_ssid);
        Fragment ssid = current();
        assertTrue(ssid instanceof WIFISSIDFragment);
        ((TextView) ssid.getView().findViewById(R.id.et_ssid)).setText("  ");
        // The name is only blanks. After a second the screen must still be open, and no setAp
        // request may have been made.
        click(ssid, R.id.tv_top_right);
        run(1000);
        assertTrue(current() instanceof WIFISSIDFragment);
        assertTrue(!asked().contains("GET v1/setAp"));

        // a new name keeps the password, then a new password keeps the name
        ((TextView) ssid.getView().findViewById(R.id.et_ssid)).setText("Kueche-Box-7");
        click(ssid, R.id.tv_top_right);
        await(() -> current() instanceof WIFIManagerFragment);
        // Reads the box's settings directly from the server to check that the password was kept
        // with the new name.
        String wifi = box("/v1/query/setting", "");
        assertTrue(wifi, wifi.contains("\"ssid\": \"Kueche-Box-7\"") && wifi.contains("\"passwd\": \"12345678\""));
        click(current(), R.id.rl_wifi_pwd);
        Fragment pwd = current();
        ((TextView) pwd.getView().findViewById(R.id.et_pwd)).setText("Sonnenblume2026");
        click(pwd, R.id.tv_top_right);
        // The second setAp request is the password change; both must be counted before the
        // settings are read again.
        await(() -> count("GET v1/setAp") == 2 && current() instanceof WIFIManagerFragment);
        wifi = box("/v1/query/setting", "");
        assertTrue(wifi, wifi.contains("\"ssid\": \"Kueche-Box-7\"") && wifi.contains("\"passwd\": \"Sonnenblume2026\""));
    }


    /** "my box" lists the box's BFP files by tab, refreshed every 15 s; a file is downloaded, then paused. */
    @Test
    public void c_myBoxListsTheFilesAndOneIsDownloadedThenPaused() throws Exception {
        startApp(true);
        tab(R.id.fl_mine);
        click(current(), R.id.ll_resources_box);
        Fragment box = current();
        assertTrue(String.valueOf(box), box instanceof ResourcesBoxFragment);
        // The adapters, lists and tab bars are private fields of the fragment, so they are read by
        // reflection.
        BaseQuickAdapter<ItemList, ?> myBox = field(box, "page1Adapter");
        // Lists the item ids in order; the wait ends when the box's files have arrived.
        await(() -> ids(myBox.getData()).equals(Arrays.asList("opera", "song")));
        LinearLayout tabs = field(box, "page1TabContainer"); // media (all) / bill (contentType 3) / ad (contentType 2)
        RecyclerView list = field(box, "page1List");
        // Tab 1 (bills, contentType 3) matches no file, which leaves the data empty and puts the
        // empty view in place of the rows.
        tabs.getChildAt(1).performClick();
        assertEquals(Arrays.asList(), ids(myBox.getData()));
        // Lets the list lay out, so that the empty view can be found or shown to be absent.
        run(300);
        assertNotNull("the empty view in place of the rows", list.findViewById(R.id.title_text));
        tabs.getChildAt(2).performClick();
        assertEquals(Arrays.asList("opera", "song"), ids(myBox.getData()));
        run(300);
        assertNull("no empty view above the files", list.findViewById(R.id.title_text));
        int polled = count("GET v1/query/bfpProgress");
        // Advances simulated time by 15 s, which must trigger at least one more progress poll.
        run(15000);
        assertTrue(count("GET v1/query/bfpProgress") > polled);

        ItemList opera = myBox.getData().get(0);
        int downloads = count("GET v1/managerBfp/download"), pauses = count("GET v1/managerBfp/pauseDownload");
        // Called with a null view because the listener is called directly rather than through a
        // tapped row.
        myBox.getOnItemClickListener().onItemClick(myBox, null, 0); // not on the box yet: the download dialog
        confirm();
        // A download state of 1 is what the test expects once the download has been asked for.
        await(() -> BfpInfoManager.getInstance().getBfpInfo(opera).getDownload() == 1);
        assertEquals(downloads + 1, count("GET v1/managerBfp/download"));
        // Real time, because the server's download runs on the wall clock; this gives a percentage
        // between 0 and 100 when the pause comes.
        Thread.sleep(1500); // the box downloads
        myBox.getOnItemClickListener().onItemClick(myBox, null, 0); // downloading: paused
        // A state of 4 is what the test expects after the second tap has paused the download.
        await(() -> BfpInfoManager.getInstance().getBfpInfo(opera).getDownload() == 4);
        assertEquals(pauses + 1, count("GET v1/managerBfp/pauseDownload"));
        int percentage = BfpInfoManager.getInstance().getBfpInfo(opera).getPercentage();
        assertTrue("percentage " + percentage, percentage > 0 && percentage < 100);
    }

    /** Deleting with a token the box no longer knows opens the PIN screen; after it the files go one by one. */
    @Test
    public void d_deletingFromMyBoxAsksThePinOn403ThenDeletesEachFile() throws Exception {
        startApp(true);
        // Well-formed but unknown to the server, so the first delete is refused.
        PrefsUtil.put(main, "BOX_TOKEN", "0123456789abcdef0123456789abcdef"); // stale
        tab(R.id.fl_mine);
        click(current(), R.id.ll_resources_box);
        Fragment box = current();
        BaseQuickAdapter<ItemList, ?> myBox = field(box, "page1Adapter");
        await(() -> myBox.getData().size() == 2);
        ((View) field(box, "page1MoreText")).performClick();
        // The "more" link opens the list editor; the test starts it by hand from the recorded
        // intent.
        EditListActivity edit = (EditListActivity) start(shadowOf(main).getNextStartedActivity());
        await(() -> edit.displayedItems != null && edit.displayedItems.size() == 2);
        int deletes = count("GET v1/managerBfp/delete");
        // The top-right button selects every row, and the bottom-right one deletes the selection.
        tap(edit, R.id.btn_top_right); // select all
        tap(edit, R.id.img_bottom_right);

        ShadowActivity.IntentForResult asked = startedForResult(edit, BoxPermissionsActivity.class);
        // The refused attempt is counted as one request before the PIN screen appears.
        assertEquals(deletes + 1, count("GET v1/managerBfp/delete")); // refused
        Activity pin = start(asked.intent);
        type(pin, R.id.gridView, "1234");
        await(pin::isFinishing);
        // After the PIN, each of the two files gets its own delete: one refused request plus two
        // gives deletes + 3.
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, null);
        await(() -> count("GET v1/managerBfp/delete") == deletes + 3);
    }

    /** "my list" holds a saved file and a recorded live programme (which plays); its editor removes each kind. */
    @Test
    public void e_myListEditorRemovesASavedFileAndARecording() throws Exception {
        startApp(true);
        String token = PrefsUtil.get(main, "BOX_TOKEN", "");
        // Saves file 1002 to the box's list directly on the server, with a tag naming the item
        // "song", so that "my list" has one saved file.
        box("/v1/managerBfp/save?globalFileId=1002&tag=%7B%22contentType%22:2,%22itemId%22:%22song%22%7D", token);
        // Records live programme 1 on the box, giving the list one recording.
        box("/v1/liveProgram/download?ctsId=1&issId=1", token);
        tab(R.id.fl_mine);
        click(current(), R.id.ll_resources_box);
        Fragment box = current();

        ((View) field(box, "page2MoreText")).performClick(); // tab "media": the saved files
        EditResourcesBoxListActivity saved = (EditResourcesBoxListActivity) start(shadowOf(main).getNextStartedActivity());
        RecyclerView list = (RecyclerView) saved.findViewById(R.id.recycler_view);
        // The editor shows the single saved file once it has loaded.
        await(() -> list.getAdapter().getItemCount() == 1);
        int deletes = count("GET v1/managerBfp/delete");
        tap(saved, R.id.btn_top_right);
        tap(saved, R.id.btn_bottom_right);
        // The wait needs both the delete request and the now empty list.
        await(() -> count("GET v1/managerBfp/delete") == deletes + 1 && list.getAdapter().getItemCount() == 0);

        ((LinearLayout) field(box, "page2TabContainer")).getChildAt(3).performClick(); // recorded live
        // Lets the tab's data load before its adapter is read.
        run(300);
        BaseQuickAdapter<?, ?> recordings = field(box, "page2Adapter"); // a recording plays on the phone
        await(() -> recordings.getData().size() == 1);
        recordings.getOnItemClickListener().onItemClick(recordings, null, 0);
        // The player intent is read from the application's started activities, not from
        // MainActivity's.
        Activity player = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        run(1000);
        // The player must be playing the recording from the server's /media/rec- path.
        assertTrue(PlayJobsTest.source(VideoPlayView.getInstance(player)).startsWith(AppJobsStart.standIn.base() + "/media/rec-"));
        ((View) field(box, "page2MoreText")).performClick();
        EditResourcesBoxListActivity live = (EditResourcesBoxListActivity) start(shadowOf(main).getNextStartedActivity());
        RecyclerView programmes = (RecyclerView) live.findViewById(R.id.recycler_view);
        await(() -> programmes.getAdapter().getItemCount() == 1);
        tap(live, R.id.btn_top_right);
        tap(live, R.id.btn_bottom_right);
        await(() -> count("GET v1/liveProgram/delete") == 1 && programmes.getAdapter().getItemCount() == 0);
    }

    /** The video player saves the downloaded file to the box's list and removes it; the player records the live programme. */
    @Test
    public void f_playerSavesAndUnsavesTheItemAndRecordsTheLiveProgramme() throws Exception {
        startApp(true);
        // Starts the download of file 1002, the 3.8 MB "song", directly on the box.
        box("/v1/managerBfp/download?globalFileId=1002", PrefsUtil.get(main, "BOX_TOKEN", "")); // "song", 3.8 MB
        // Real time for the server to finish the download.
        Thread.sleep(2500);
        // Thirty simulated seconds so that MainActivity's progress poll runs and marks the file as
        // downloaded.
        run(30000); // MainActivity's progress poll
        await(() -> BfpInfoManager.getInstance().isDownloaded("song"));

        tab(R.id.fl_main);
        // Element 3 of the home page holds the item; play() hands it to the page's click handling
        // and opens the started player.
        Activity video = play((BaseListFragment) current(), "song", 3);
        int saves = count("GET v1/managerBfp/save"), cancels = count("GET v1/managerBfp/cancelSave");
        tap(video, R.id.fl_save);
        // tip() gives "" until the tip dialog and its view exist, so the wait keeps polling until
        // this text shows.
        await(() -> tip(video).equals(video.getString(R.string.txt_csserver_network_recovered)));
        assertEquals(saves + 1, count("GET v1/managerBfp/save"));
        assertTrue(box("/v1/query/bfpInfo?type=2", "").contains("\"globalFileId\": 1002"));
        // The reflected field is unboxed to a boolean, so the wait ends when the player has marked
        // the item as saved.
        await(() -> field(video, "isSaved"));
        // The tip dialog is removed so that the next wait reads the new tip and not this one,
        // which has the same tag.
        dismissTip(video);
        tap(video, R.id.fl_save);
        await(() -> tip(video).equals(video.getString(R.string.txt_csserver_network_ok)));
        assertEquals(cancels + 1, count("GET v1/managerBfp/cancelSave"));
        assertTrue(box("/v1/query/bfpInfo?type=2", "").contains("\"contents\": []"));

        tab(R.id.fl_main); // the row's news → the live page → its news: the audio player
        clickText(main.findViewById(R.id.fn66), "新闻广播");
        run(1000);
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        // The live page is the most recently added fragment, so the last one in the list is used.
        Activity player = play((BaseListFragment) shown.get(shown.size() - 1), "news", 2);
        assertTrue(String.valueOf(player), player instanceof PlayerActivity);
        int records = count("GET v1/liveProgram/download");
        tap(player, R.id.iv_expand_save);
        await(() -> tip(player).equals(player.getString(R.string.downloadLiveProgramSuccessTip)));
        assertEquals(records + 1, count("GET v1/liveProgram/download"));
        // The box's programme list must no longer be empty once the recording has been asked for.
        assertTrue(!box("/v1/liveProgram/query", "").contains("\"programs\": []")); // the box has the recording
    }

    /** Settings → 修改卫星终端管理密码: the old PIN, then the new one twice; the box takes the new PIN. */
    @Test
    public void z_adminPinIsChanged() throws Exception {
        startApp(true);
        tab(R.id.fl_mine);
        click(current(), R.id.ll_platform_setting);
        click(current(), R.id.ll_box_password);
        Activity change = start(shadowOf(main).getNextStartedActivity());
        assertTrue(String.valueOf(change), change instanceof BoxUpdatePwdActivity);
        // Counted first, so that the wait below notices the login that checks the old PIN.
        int logins = count("GET v1/admin/login");
        type(change, R.id.grid_view, "1234");
        // The first step is complete when the old PIN has been checked and the digits have been
        // cleared for the new entry.
        await(() -> count("GET v1/admin/login") > logins && ((TextView) change.findViewById(R.id.tv_password1)).getText().length() == 0);
        run(500);
        // The new PIN is entered twice: once to set it and once to confirm it.
        type(change, R.id.grid_view, "5678");
        type(change, R.id.grid_view, "5678");
        await(change::isFinishing);
        assertEquals(main.getString(R.string.cs_password_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("GET v1/admin/changPasswd"));
        // login() returns null when the response has no access-token header, so a non-null token
        // means the box accepts 5678.
        assertNotNull("the box takes the new PIN", login("5678"));
    }

    // ---- the app, started as a phone starts it, against the stand-in ----

    /** The app from its launcher to the home screen (AppJobsStart), the box unlocked before when asked. */
    private void startApp(boolean unlocked) throws Exception {
        standIn = AppJobsStart.hosts();
        if (unlocked) {
            // The token is stored before the start so the app comes up already unlocked.
            PrefsUtil.put(RuntimeEnvironment.getApplication(), "BOX_TOKEN", login("1234"));
        }
        main = AppJobsStart.startApp();
    }

    /** A box token as v1/admin/login grants it (for jobs that start with the box unlocked). */
    private static String login(String pin) throws Exception {
        // Opening the input stream sends the request; the token is read from the access-token
        // response header.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(standIn.base() + "/v1/admin/login?passwd=" + pin).openConnection();
        try {
            c.getInputStream().close();
            return c.getHeaderField("access-token");
        } finally {
            c.disconnect();
        }
    }

    /** Taps a page's item of the given element (as its list's click listener hands it on) and opens the player it starts. */
    private Activity play(BaseListFragment list, String itemId, int elementId) throws Exception {
        PageView page = list.presenter;
        ElementList element = null;
        // Keeps the last element whose id matches; element stays null if the page has none.
        for (ElementList e : page.getCurrentPage().getElementList()) {
            element = e.getId() == elementId ? e : element;
        }
        // Passes a null view, as in a click made through the page's own handler; the cached item
        // for the id is looked up first.
        page.handleContentClick(null, SgDataCache.getInstance().getItemList(itemId), element);
        run(500);
        return start(startedPlayer());
    }

    private Intent startedPlayer() {
        Intent started = null;
        // Drains every intent MainActivity has started and keeps the last one whose class name
        // ends with PlayerActivity. The queue is left empty, and the result is null when none
        // matched.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            started = i.getComponent() != null && i.getComponent().getClassName().endsWith("PlayerActivity") ? i : started;
        }
        return started;
    }

    /** Taps the row entry that shows the text (its clickable parent). */
    private static void clickText(View v, String text) {
        // Searches the whole tree depth-first and taps each TextView whose text is equal. From
        // that view it climbs up to the first ancestor that has click listeners.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    private static String tip(Activity a) {
        DialogFragment tip = (DialogFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tip_dialog");
        // Gives "" when there is no tip dialog or its view has not been created yet, so a wait on
        // the text keeps polling.
        return tip == null || tip.getView() == null ? "" : ((TextView) tip.getView().findViewById(R.id.tv_dialog_exit_center_msg)).getText().toString();
    }

    private static void dismissTip(Activity a) {
        ((DialogFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tip_dialog")).dismissAllowingStateLoss();
        // Lets the dismissal run before the next tap.
        run(300);
    }

    /** A box call made outside the app, with the given token (to give the box a state). */
    private static String box(String pathAndQuery, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(standIn.base() + pathAndQuery).openConnection();
        // The token goes into the same access-token header that login() reads the token from;
        // calls that are not for the admin pass "".
        c.setRequestProperty("access-token", token);
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // With the \A delimiter, the whole response body is read as one token.
            return in.useDelimiter("\\A").next();
        } finally {
            c.disconnect();
        }
    }

    /**
     * Counts exact matches of "METHOD path" entries, so a request with a query string is counted
     * under its path as recorded.
     */
    private int count(String request) {
        int n = 0;
        for (String r : asked()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    private static List<String> ids(List<ItemList> items) {
        List<String> out = new ArrayList<>();
        for (ItemList i : items) {
            out.add(i.getId());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at superclasses. The
            // unchecked cast fails at the caller's use if the type differs.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> asked() {
        try {
            // Wrapped so that lambdas passed to await() can call it; AppJobsStart.asked() declares
            // a checked exception.
            return AppJobsStart.asked();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void tab(int id) {
        // Bottom-tab tap, followed by looper time so that the fragment switch is committed.
        main.findViewById(id).performClick();
        run(300);
    }

    private Fragment current() {
        // Runs pending fragment transactions first, so the fragment returned is the one just
        // shown.
        run(200);
        return main.getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }

    private static void click(Fragment fragment, int id) {
        View v = fragment.getView().findViewById(id);
        // On failure the message names the missing view's resource entry.
        assertNotNull(fragment + " shows no " + fragment.getResources().getResourceEntryName(id), v);
        v.performClick();
        run(300);
    }

    private void confirm() {
        run(300);
        // The confirm dialog is the fragment tagged "dialog"; its yes button is tapped.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no confirm dialog", dialog);
        dialog.getView().findViewById(R.id.btn_dialog_yes).performClick();
        run(300);
    }

    /** Taps a control of an activity (ButterKnife's listeners take one tap per main-looper turn). */
    private static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(a + " shows no " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Leaves a looper turn after the tap, so that the next tap is not lost.
        run(300);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Taps the digits on a PIN keypad (keys 1-9 at 0-8, 0 at 10). */
    private static void type(Activity a, int grid, String digits) {
        AdapterView<?> keypad = (AdapterView<?>) a.findViewById(grid);
        for (char d : digits.toCharArray()) {
            // Character arithmetic maps '1'..'9' to 0..8 and '0' to 10, so "1234" taps positions
            // 0, 1, 2 and 3.
            int position = d == '0' ? 10 : d - '1';
            keypad.performItemClick(keypad.getChildAt(position), position, position);
        }
        // One looper run after all the digits, so the screen handles the complete PIN.
        run(100);
    }

    /** The activity the given one started for a result, of the given class (others skipped), within 15 s. */
    private static ShadowActivity.IntentForResult startedForResult(Activity a, Class<?> c) {
        // A one-element array, so that the lambda can store the match in a local it may not assign
        // directly.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            // Takes each recorded start in turn and discards those of other classes, stopping at
            // the first match.
            for (ShadowActivity.IntentForResult i; found[0] == null && (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
                found[0] = c.getName().equals(i.intent.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper (simulated time, real time for the stand-in's answers) until done, at most 15 s. */
    private static void await(BooleanSupplier done) {
        // Bounded by 15 s of wall-clock time while each run(100) advances simulated time. The
        // final assertion gives a failure when the condition never holds.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            run(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
