/*
 * Drives the app under Robolectric from its launcher start through the update check, the language
 * chooser, the land/sea switch, the about screen and the developer settings. Each test checks both
 * what the screens show and which requests reached the local hosts server, as listed by asked().
 * The tests share static app state and the server's answers: the @After hook puts back an update
 * answer that is not newer than the app, so the next start shows no update dialog. Tests that
 * change hosts or the activity stack restore them in finally blocks, so a failed assertion does
 * not carry over to later tests.
 */
package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.jobs.AppJobsStart.*;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.ui.activity.AboutAppActivity;
import tv.miritia.csclient.mvp.ui.activity.DevAppSettingActivity;
import tv.miritia.csclient.mvp.ui.activity.LanguageActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The app update check after the start-up sign-in, the language, the land/sea edition, the
 * about screen and its hidden developer settings. Each test starts the app from the launcher against the hosts
 * stand-in (one for the class: the app keeps the hosts' addresses in static fields); nothing leaves 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobsTest {
    Application app;

    @Before
    public void setUp() {
        // Fetched before every test, since the field is per instance and each test method gets a
        // new instance.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetStandIn() throws Exception {
        // Answers version 1.0 build 1 with force_below 0, which matches the app's own 1.0 / build
        // 1 as seen in the asserted request path and the about screen. The next test's start-up
        // check therefore expects no dialog.
        standIn("{\"latest\": {\"version\": \"1.0\", \"build\": 1, \"force_below\": 0}, \"box\": {\"overheat\": 0}}");
    }

    // ---- 36: app update ----

    @Test
    public void forcedUpdateAfterSignInOpensTheDownloadAndExits() throws Exception {
        // The app asks with version 1.0 build 1, as the request path below shows. This answer has
        // build 2 and force_below 2, and the test expects it to make the update forced.
        standIn("{\"latest\": {\"version\": \"2.0\", \"build\": 2, \"force_below\": 2}}");
        // Installed before the app starts so that the System.exit that follows the forced update
        // is recorded in exits.status instead of ending the test JVM.
        ExitRecorder exits = ExitRecorder.install();
        try {
            MainActivity main = startApp();
            // Polls until a fragment tagged update_dialog is attached, which only happens after
            // the start-up check has been answered.
            waitFor("update dialog", () -> main.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
            assertTrue(asked().contains("GET v1/app/android/mobile/update/1.0/1"));
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
            assertEquals(app.getString(R.string.force_update_content),
                    ((TextView) dialog.getView().findViewById(R.id.tv_dialog_exit_center_msg)).getText().toString());
            // Pressing yes is expected to start the download view and to end the app with exit
            // status 0.
            dialog.getView().findViewById(R.id.btn_dialog_yes).performClick();

            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The expected address joins standIn.base() with the answer's version, so 2.0 gives
            // /app/csclient-2.0.apk.
            assertEquals(standIn.base() + "/app/csclient-2.0.apk", view.getDataString());
            assertEquals("the forced update ends the app", Integer.valueOf(0), exits.status);
            assertTrue(main.isFinishing());
        } finally {
            // Runs even when an assertion fails, putting back the security manager that was in
            // place before install().
            exits.uninstall();
            // the process would be gone: the next start begins with an empty activity stack
            java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("activities");
            stack.setAccessible(true);
            stack.set(null, new java.util.LinkedList<>());
        }
    }

    @Test
    public void updateAnswerWithNoNewerVersionShowsNoDialog() throws Exception {
        MainActivity main = startApp();
        waitFor("start-up update check", () -> {
            // AppJobsStart.asked() declares a checked exception, which the lambda may not throw,
            // so it is rethrown as an AssertionError.
            try {
                return asked().contains("GET v1/app/android/mobile/update/1.0/1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Gives the main looper time after the answer arrives, so that a dialog the answer would
        // open has had its chance to appear before the null check.
        run(500);
        assertNull("no dialog after the start-up check", main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        // asked from the settings, the same answer says so
        settings(main).getView().findViewById(R.id.ll_check_update).performClick();
        // The settings check reports its result only as a toast, so the test waits for any toast
        // text first and then compares it.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.latest_update_error), ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    // ---- 37: language ----

    @Test
    public void chosenLanguageRecreatesHomeAndIsAppliedOnTheNextScreen() throws Exception {
        // the compact (sea) home page carries the language in its title
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "app_show_mode", AppConfig.MODE_MIRITIA_SEA);
        // The show-mode preference is written before the start so the home page is built in the
        // sea layout, whose title shows the current language.
        MainActivity main = startApp();
        TextView title = (TextView) current(main).getView().findViewById(R.id.ttl);
        assertEquals("English", title.getText().toString());
        title.performClick();
        // The title tap starts the chooser for a result with request code 11. Robolectric only
        // records the intent, so the test starts it by hand on the next line.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(11, asked.requestCode);
        Activity chooser = start(asked.intent);
        assertTrue(chooser instanceof LanguageActivity);
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.rv_language);
        // Row 3 is the fourth entry. With the order zh, en, fil, th, that entry is Thai, which is
        // stored as "th".
        list.getChildAt(3).performClick(); // zh, en, fil, th, ...
        assertEquals("th", PrefsUtil.get(app, "selected_language", "en"));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());

        // Robolectric does not route the chooser's finish back to home, so the OK result is
        // delivered to MainActivity by hand.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        run(500);
        // Either state shows that home was recreated, depending on how far the recreation got
        // within the 500 ms run.
        assertTrue("home recreated", main.isDestroyed() || main.isChangingConfigurations());
        assertEquals("th", app.getResources().getConfiguration().locale.getLanguage());
    }

    // ---- 38: land / sea edition ----

    @Test
    public void seaEditionHasItsOwnDatabaseSptFileAndDesignFilter() throws Exception {
        MainActivity main = startApp();
        // The land edition shows both titles; the second belongs to the item with id "opera",
        // which the sea edition filters out.
        waitFor("the home page shows the ESG's items", () -> shows(main, "茉莉花") && shows(main, "戏曲精选"));
        assertNotNull("land shows the land-only item", SgDataCache.getInstance().getItemList("opera"));
        // The sea edition keeps its SPT in its own cache file, which is empty as long as the app
        // has stayed on land.
        String seaSpt = "esg_spt_removekaku-livesyncwithold2.0.json";
        assertEquals("", SgManager.readCache(app, seaSpt));

        // The switch row toggles the edition; the toast text tells which edition is now active.
        settings(main).getView().findViewById(R.id.ll_switch_mode).performClick();
        waitFor("switched", () -> ("已切换到海洋版").equals(ShadowToast.getTextOfLatestToast()));
        assertNull("the sea edition's design filter hides it", SgDataCache.getInstance().getItemList("opera"));
        assertTrue("the sea home page", shows(main, "茉莉花") && !shows(main, "戏曲精选"));
        assertTrue("the ESG's SPT kept in the sea file", SgManager.readCache(app, seaSpt).contains("\"version\":2"));
        // A query opens the user database, which creates the file under the sea edition's name so
        // that its existence can be checked.
        UserDataManager.getInstance(app).queryHistoryForCurrentUser();
        assertTrue("the sea database", app.getDatabasePath("miritia_sea").exists());

        settings(main).getView().findViewById(R.id.ll_switch_mode).performClick();
        waitFor("switched back", () -> ("已切换到陆地版").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the land home page", shows(main, "茉莉花") && shows(main, "戏曲精选"));
    }

    /** The home page (the current fragment) shows the text. */
    static boolean shows(MainActivity main, String text) {
        // Lays the page out with PlayJobsTest.layOut before searching it, then looks for a
        // TextView with exactly this text.
        View page = current(main).getView();
        PlayJobsTest.layOut(page);
        return PlayJobsTest.find(page, TextView.class, text) != null;
    }

    // ---- 39: about and developer settings ----

    @Test
    public void aboutShowsTheVersionAndThirteenTapsOpenTheDeveloperSettings() throws Exception {
        MainActivity main = startApp();
        settings(main).getView().findViewById(R.id.ll_about).performClick();
        Activity about = start(shadowOf(main).getNextStartedActivity());
        assertTrue(about instanceof AboutAppActivity);
        // The version text ends with the app's version 1.0, the same version the update check
        // sends.
        assertTrue(((TextView) about.findViewById(R.id.tvVer)).getText().toString().endsWith(" V1.0"));
        // Twelve taps, each followed by 100 ms of looper time, stay one short of opening the
        // developer screen.
        for (int i = 0; i < 12; i++) {
            about.findViewById(R.id.ivAppIcon).performClick();
            run(100);
        }
        // peek leaves the queue untouched, so after the thirteenth tap the next
        // getNextStartedActivity returns the developer screen.
        assertNull("twelve taps are not enough", shadowOf(about).peekNextStartedActivity());
        about.findViewById(R.id.ivAppIcon).performClick();
        DevAppSettingActivity dev = (DevAppSettingActivity) start(shadowOf(about).getNextStartedActivity());

        // Rows used below: 1 is the current host, 2 the default host, 3 the orientation toggle, 5
        // the GUID and 6 the user id.
        RecyclerView list = (RecyclerView) dev.findViewById(R.id.rv_app_list);
        assertEquals("当前主机：" + HostManager.getInstance().currentBaseUrl(), text(list, 1));
        assertEquals("GUID: " + AccountManager.getInstance().deviceGuid, text(list, 5));
        assertEquals("UserID: " + AccountManager.getInstance().account.getUserId(), text(list, 6));
        // the orientation toggle
        list.getChildAt(3).findViewById(R.id.toggle_button).performClick();
        assertEquals("landscape", PrefsUtil.get(app, "screen_orientation", "portrait"));
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the toggle applies at once as well as
        // being stored.
        assertEquals(0, dev.getRequestedOrientation());
        // the default host: the ESG host and the cloud host
        try {
            hostDialog(list, "127.0.0.1", "9").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(100);
            assertEquals("127.0.0.1:9", HostManager.getActiveHostPort());
            assertEquals("127.0.0.1:9", AccountManager.getBaseUrl());
            assertEquals("9", PrefsUtil.get(app, AppConfig.esgWwwPortKey, ""));
            // The list is looked up again because the row shows the new host after the dialog
            // closes.
            assertEquals("默认主机：127.0.0.1:9", text((RecyclerView) dev.findViewById(R.id.rv_app_list), 2));
        } finally {
            // Points the app back at standIn so that later tests in the class reach the server
            // again.
            standIn.pointApp(app);
            AccountManager.setServerPort(String.valueOf(standIn.port));
        }
    }

    @Test
    public void developerHostLeftEmptyFallsBackToTheEditionsDefaultHost() throws Exception {
        MainActivity main = startApp();
        settings(main).getView().findViewById(R.id.ll_about).performClick();
        Activity about = start(shadowOf(main).getNextStartedActivity());
        // Thirteen taps in a row: the count that opens the developer screen.
        for (int i = 0; i < 13; i++) {
            about.findViewById(R.id.ivAppIcon).performClick();
            run(100);
        }
        DevAppSettingActivity dev = (DevAppSettingActivity) start(shadowOf(about).getNextStartedActivity());
        try {
            // An empty host and an empty port leave no custom host, so the edition's default is
            // used.
            hostDialog((RecyclerView) dev.findViewById(R.id.rv_app_list), "", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(100);
            // The land default comes from string resources, while the sea default below comes from
            // HostManager's static fields.
            assertEquals("the land edition's host", app.getString(R.string.fes_dev_host) + ":" + app.getString(R.string.fes_dev_port),
                    HostManager.getActiveHostPort());
            // Only the preference changes here, so the expected sea host shows that the active
            // host is read from the mode on each call.
            PrefsUtil.put(app, "app_show_mode", AppConfig.MODE_MIRITIA_SEA);
            assertEquals("the sea edition's host", HostManager.fesHost + ":" + HostManager.fesPort, HostManager.getActiveHostPort());
        } finally {
            standIn.pointApp(app);
            // The empty entry replaced the server host as well as the port, so both are put back.
            AccountManager.setServerHost("127.0.0.1");
            AccountManager.setServerPort(String.valueOf(standIn.port));
        }
    }

    static String text(RecyclerView list, int row) {
        // Reads the row's tv_content. Only rows the RecyclerView has created as children can be
        // read this way.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }

    /** taps the "default host" row and fills its dialog */
    static AlertDialog hostDialog(RecyclerView list, String host, String port) {
        // Row 2 is the default-host row; the 100 ms run lets its dialog appear before the latest
        // dialog is fetched.
        list.getChildAt(2).performClick();
        run(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_custom_host)).setText(host);
        ((EditText) dialog.findViewById(R.id.et_custom_port)).setText(port);
        // Returned filled in but not yet confirmed, so the caller chooses which button to press.
        return dialog;
    }

    /** Records System.exit instead of ending the test JVM. */
    static final class ExitRecorder extends SecurityManager {
        /**
         * Null until System.exit is called; volatile because the exit may come from a thread other
         * than the test's.
         */
        volatile Integer status;
        /**
         * Captured when the recorder is built, which install() does before replacing the manager,
         * so uninstall() restores the earlier manager.
         */
        private final SecurityManager before = System.getSecurityManager();

        static ExitRecorder install() {
            ExitRecorder r = new ExitRecorder();
            System.setSecurityManager(r);
            return r;
        }

        void uninstall() {
            System.setSecurityManager(before);
        }

        /**
         * Left empty so that every other permission check passes, and only exits are stopped.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Records the status, then throws so the exit never happens; the code that called
            // System.exit receives the SecurityException.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }
}
