/*
 * Runs five account journeys from the app's start against the HostsStandIn server on loopback,
 * each test under its own instrumentedPackages so the app's statics begin anew. setUp starts the
 * server and points the app's host settings at it, and tearDown stops it. The helpers in the lower
 * half drive screens with clicks that then run the looper, and wait on conditions in 100 ms steps.
 * They also read the server's request log and its last SMS code through state(). registerPhone
 * creates an account directly on the server with the hashed password form. Assertions go both by
 * what the screens show or save and by the order of requests in the server's log.
 */
package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.LoginActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.RegisterActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserNameActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserPasswordActivity;
import tv.miritia.csclient.mvp.ui.fragment.MineFragment;
import tv.miritia.csclient.mvp.ui.fragment.PersonalInfoFragment;
import tv.miritia.csclient.mvp.ui.fragment.SettingFragment;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.start.PhoneStart;

/**
 * The account, each from the app's start (launcher, WelcomeActivity, MainActivity) against the
 * hosts stand-in. Each test has its own sandbox (its own instrumentedPackages), so the app's statics start fresh as
 * in a new process. Personal info leads to the nickname and the avatar: the nickname goes to the stand-in (signed
 * in) and back to "mine", the avatar (camera or gallery answered through Robolectric's activity results)
 * is uploaded and kept as the portrait.
 * The guest sign-in at start is in HostsStartChainTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret1";

    private HostsStandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standIn = HostsStandIn.start();
        app = RuntimeEnvironment.getApplication();
        standIn.pointApp(app);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** A saved phone account: the first login fails, the retry 5 s later signs in, then the update check. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.j1")
    public void startUpSignsInWithTheSavedPhoneAccountRetryingAfterAFailure() throws Exception {
        // Credentials are saved the way the app saves them, with the password passed through
        // CryptoUtils.encrypt, before start-up, so start-up takes the saved-account path.
        PrefsUtil.put(app, "USER_MOBILE_NUMBER", PHONE);
        PrefsUtil.put(app, "USER_PASSWORD", CryptoUtils.encrypt(PASSWORD));
        startApp();
        // One second covers the first login attempt but is shorter than the retry delay.
        run(1000);
        assertEquals(1, count("POST v1/users/login")); // answered 20002: the phone is not registered yet
        assertFalse(AccountManager.getInstance().isMobileBound());
        assertEquals(0, count("POST v1/users/register")); // no guest sign-in with a saved phone

        // Only now does the account exist on the server, so the retry can succeed.
        registerPhone(PASSWORD);
        // Polls up to 80 times at 100 ms, about 8 s, which covers the 5 s retry, until the update
        // check shows up in the log.
        for (int i = 0; i < 80 && count("GET v1/app/android/mobile/update/") == 0; i++) {
            run(100);
        }
        List<String> asked = requests();
        assertEquals(asked.toString(), 2, count("POST v1/users/login"));
        // The last login comes before the first update check, so the check follows a successful
        // sign-in.
        assertTrue(asked.toString(), asked.lastIndexOf("POST v1/users/login") < indexOf(asked, "GET v1/app/android/mobile/update/"));
        assertTrue(AccountManager.getInstance().isMobileBound());
        // The account is persisted as one string under "account_data"; it must hold both the phone
        // number and the current token.
        String saved = app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account_data", "");
        assertTrue(saved, saved.contains(PHONE) && saved.contains(AccountManager.getInstance().account.getAccessToken()));
        assertEquals(4, SceneDataHolder.getInstance().getTags().size());
        assertTrue(app.getSharedPreferences("scenes", Context.MODE_PRIVATE).getString("scene", "").contains("scene_id"));
    }

    /**
     * "mine" (not bound) opens the login screen; a number PhoneValidator refuses is told and not sent, a wrong
     * password is told as the cloud's 20003; the right one shows the tip, which closes after 3 s, then "mine" loads the history.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.j2")
    public void logInFromMineSavesTheCredentialsAndLoadsTheHistory() throws Exception {
        // The account exists on the server but nothing is saved in the preferences, so start-up
        // signs in as a guest first.
        registerPhone(PASSWORD);
        MainActivity main = startApp();
        Fragment mine = openMine(main);
        click(mine.getView().findViewById(R.id.iv_user_head));
        // The click starts the login screen for a result; keeping that intent lets the test hand
        // RESULT_OK back to main at the end.
        ShadowActivity.IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) start(forLogin.intent);
        waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null); // the guest's sign-in
        // Baseline count, so the later asserts measure only the logins made from this screen.
        int logins = count("POST v1/users/login");
        type(login, R.id.et_login_phone, "12345678901");
        type(login, R.id.et_login_psw, PASSWORD);
        click(login.findViewById(R.id.btn_login_confirm));
        assertEquals(app.getString(R.string.phone_not_valid), ShadowToast.getTextOfLatestToast());
        // The refused number sends nothing, so the login count is unchanged.
        assertEquals(logins, count("POST v1/users/login"));
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psw, "wrong-password");
        click(login.findViewById(R.id.btn_login_confirm));
        waitFor(() -> app.getString(R.string.server_error_20003).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(logins + 1, count("POST v1/users/login"));
        assertFalse(AccountManager.getInstance().isMobileBound());

        type(login, R.id.et_login_psw, PASSWORD);
        click(login.findViewById(R.id.btn_login_confirm));
        // The success tip is a fragment tagged SaveSuccessDialog, and the screen stays open while
        // the tip is up.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("SaveSuccessDialog") != null);
        assertFalse(login.isFinishing());
        // Running 3.2 s covers the 3 s the tip stays up, after which the screen finishes with
        // RESULT_OK.
        run(3200);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(PHONE, PrefsUtil.get(app, "USER_MOBILE_NUMBER", ""));
        // The stored password is compared with CryptoUtils.encrypt of the expected one, the same
        // form as the saved value.
        assertEquals(CryptoUtils.encrypt(PASSWORD), PrefsUtil.get(app, "USER_PASSWORD", ""));
        assertTrue(AccountManager.getInstance().isMobileBound());

        // Delivering the login result to main is what leads "mine" to request the play history.
        shadowOf(main).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
        waitFor(() -> count("GET v1/play/history") > 0);
    }

    /**
     * From the login screen to register: without an SMS code nothing is sent; the code sent and counted down,
     * terms ticked, registered and signed in.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.j3")
    public void registerWithAnSmsCodeSignsIn() throws Exception {
        MainActivity main = startApp();
        click(openMine(main).getView().findViewById(R.id.iv_user_head));
        Activity login = start(shadowOf(main).getNextStartedActivityForResult().intent);
        click(login.findViewById(R.id.tv_register_now));
        // The register screen is started with a plain startActivity, so it is read with
        // getNextStartedActivity rather than the for-result form.
        RegisterActivity register = (RegisterActivity) start(shadowOf(login).getNextStartedActivity());

        waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null); // the guest's sign-in
        type(register, R.id.et_register_phone, PHONE);
        type(register, R.id.et_register_new_psw, PASSWORD);
        click(register.findViewById(R.id.btn_register_confirm));
        // Still only the guest's register: without a code the confirm sends nothing.
        assertEquals(1, count("POST v1/users/register")); // the guest's only
        assertEquals(app.getString(R.string.code_required), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        TextView sendCode = (TextView) register.findViewById(R.id.tv_register_send_code);
        click(sendCode);
        waitFor(() -> app.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // After 2 s the button shows the countdown; the pattern 5\ds matches two digits starting
        // with 5 followed by "s", i.e. a value in the fifties.
        run(2000);
        assertTrue(sendCode.getText().toString(), sendCode.getText().toString().matches("5\\ds.*"));
        // The code comes from the server's state, checked there to be for PHONE and the register
        // purpose.
        type(register, R.id.et_register_code, sms("register"));
        ((CheckBox) register.findViewById(R.id.cb_register_read_protocol)).setChecked(true);
        click(register.findViewById(R.id.btn_register_confirm));

        waitFor(register::isFinishing);
        List<String> asked = requests();
        // The last register comes before the last login, since registering signs in right after.
        assertTrue(asked.toString(), asked.lastIndexOf("POST v1/users/register") < asked.lastIndexOf("POST v1/users/login"));
        assertEquals(PHONE, AccountManager.getInstance().account.getMobile().getMobileNumber());
        assertEquals(PHONE, PrefsUtil.get(app, "USER_MOBILE_NUMBER", ""));
        assertEquals(CryptoUtils.encrypt(PASSWORD), PrefsUtil.get(app, "USER_PASSWORD", ""));
    }

    /**
     * From "forgot password": the password the account already has is answered 20005, whose "confirm login"
     * dialog signs in with it; then a new password is set and signed in with.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.j4")
    public void resetPasswordWithAnSmsCode() throws Exception {
        registerPhone(PASSWORD);
        MainActivity main = startApp();
        click(openMine(main).getView().findViewById(R.id.iv_user_head));
        Activity login = start(shadowOf(main).getNextStartedActivityForResult().intent);
        click(login.findViewById(R.id.tv_forgot_password));
        // The reset intent is kept so the same screen can be started twice.
        Intent resetIntent = shadowOf(login).getNextStartedActivity();

        UpdateUserPasswordActivity reset = (UpdateUserPasswordActivity) start(resetIntent);
        // The first reset uses the password the account already has, which brings up the dialog
        // tagged defaultDialog.
        fillReset(reset, PASSWORD);
        waitFor(() -> reset.getSupportFragmentManager().findFragmentByTag("defaultDialog") != null);
        DialogFragment confirm = (DialogFragment) reset.getSupportFragmentManager().findFragmentByTag("defaultDialog");
        // Yes on that dialog signs in with the existing password, and the screen finishes.
        click(confirm.getView().findViewById(R.id.btn_dialog_yes));
        waitFor(reset::isFinishing);
        assertTrue(AccountManager.getInstance().isMobileBound());

        // A second screen from the same intent sets secret2, which is then stored encrypted and
        // followed by a login.
        UpdateUserPasswordActivity again = (UpdateUserPasswordActivity) start(resetIntent);
        fillReset(again, "secret2");
        waitFor(again::isFinishing);
        assertEquals(CryptoUtils.encrypt("secret2"), PrefsUtil.get(app, "USER_PASSWORD", ""));
        List<String> asked = requests();
        // Two password updates were posted, one per attempt, and the last login follows the last
        // update.
        assertEquals(asked.toString(), 2, count("POST v1/users/password/update"));
        assertTrue(asked.toString(), asked.lastIndexOf("POST v1/users/login") > asked.lastIndexOf("POST v1/users/password/update"));
    }

    /**
     * Personal info shows the phone and opens the password change, the avatar and the nickname; the nickname comes
     * back to "mine"; log out.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.j5")
    public void personalInfoNicknameAndLogOut() throws Exception {
        registerPhone(PASSWORD);
        // Saved credentials make start-up sign in with the phone, which the wait below confirms
        // before personal info is opened.
        PrefsUtil.put(app, "USER_MOBILE_NUMBER", PHONE);
        PrefsUtil.put(app, "USER_PASSWORD", CryptoUtils.encrypt(PASSWORD));
        MainActivity main = startApp();
        waitFor(() -> AccountManager.getInstance().isMobileBound());
        Fragment mine = openMine(main);
        click(mine.getView().findViewById(R.id.rl_user_info));
        Fragment info = current(main);
        assertTrue(info instanceof PersonalInfoFragment);
        assertEquals(PHONE, ((TextView) info.getView().findViewById(R.id.tv_account)).getText().toString());
        click(info.getView().findViewById(R.id.ll_change_password));
        // The password entry only starts UpdateUserPasswordActivity; the test checks the component
        // and does not open that screen.
        assertEquals(UpdateUserPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a photo taken, then one picked, is uploaded and kept as the portrait
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // One 8×8 bitmap serves both answers: it is returned as the camera's "data" extra and
        // written as a PNG file for the gallery's Uri.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        changeHead(main, info, R.id.popup_head_take_photo, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", bitmap));
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        changeHead(main, info, R.id.popup_head_choose_photo, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
        // The ll_change_header entry starts UpdateUserNameActivity, as the next assertion checks.
        click(info.getView().findViewById(R.id.ll_change_header));
        Activity name = start(shadowOf(main).getNextStartedActivity());
        assertTrue(name instanceof UpdateUserNameActivity);
        type(name, R.id.et_user_name, "Neo");
        // tv_top_right saves the nickname; the screen finishes after the profile update has been
        // posted.
        click(name.findViewById(R.id.tv_top_right));
        waitFor(name::isFinishing);
        assertTrue(requests().contains("POST v1/users/profile/update"));

        // Going back from personal info shows MineFragment again, now with the new nickname.
        click(info.getView().findViewById(R.id.btn_top_left));
        mine = current(main);
        assertTrue(mine instanceof MineFragment);
        assertEquals("Neo", ((TextView) mine.getView().findViewById(R.id.tv_user_name)).getText().toString());

        // log out from the settings
        click(mine.getView().findViewById(R.id.ll_platform_setting));
        Fragment settings = current(main);
        assertTrue(settings instanceof SettingFragment);
        click(settings.getView().findViewById(R.id.btn_logout));
        // Logout clears the bound state, the saved phone and password, and the saved account
        // string.
        assertFalse(AccountManager.getInstance().isMobileBound());
        assertEquals("", PrefsUtil.get(app, "USER_MOBILE_NUMBER", ""));
        assertEquals("", PrefsUtil.get(app, "USER_PASSWORD", ""));
        assertNull(app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account_data", null));
        // a favourite made after logging out is kept under the default user
        AppJobsStart.onNetwork(ConnectivityManager.TYPE_WIFI);
        click(main.findViewById(R.id.iv_main_play_1));
        click(main.findViewById(R.id.rl_player));
        Activity player = start(shadowOf(main).getNextStartedActivity());
        click(player.findViewById(R.id.iv_main_collect));
        assertEquals(1, AccountManager.getInstance().getFavourites().size());
    }

    // ---- the app's start and its screens ----

    /** The launcher's activity, then MainActivity (through the guide on a first run), signed in. */
    private MainActivity startApp() throws Exception {
        // PhoneStart.home goes from the launcher to the home screen; if it stops elsewhere, the
        // assert message names the activity it reached.
        Activity a = PhoneStart.home();
        assertTrue("home screen: " + a, a instanceof MainActivity);
        return (MainActivity) a;
    }

    /**
     * After the click, the mine tab is looked up as the fragment tagged tag_current_fragment.
     */
    private static Fragment openMine(MainActivity main) {
        click(main.findViewById(R.id.fl_mine));
        Fragment mine = current(main);
        assertTrue(String.valueOf(mine), mine instanceof MineFragment);
        return mine;
    }

    /** The avatar screen from personal info: its popup's entry asks the camera or gallery, whose answer is uploaded. */
    private void changeHead(MainActivity main, Fragment info, int entry, String action, Intent answer) throws Exception {
        // Counts portrait uploads before the answer so exactly one more can be expected, then
        // fetches the portrait back from the server and compares it byte for byte with head.jpg in
        // the cache.
        click(info.getView().findViewById(R.id.ll_check_head_image));
        Activity head = start(shadowOf(main).getNextStartedActivity());
        assertTrue(head instanceof UpdateHeadViewActivity);
        click(head.findViewById(R.id.btn_change_head));
        // The popup is the latest one the app showed; entry selects its camera or gallery item.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry));
        ShadowActivity.IntentForResult asked = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        int uploads = count("POST v1/users/portrait/update");
        // receiveResult delivers the camera or gallery answer as if that activity had returned it.
        shadowOf(head).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        waitFor(head::isFinishing);
        assertEquals(uploads + 1, count("POST v1/users/portrait/update"));
        URL portrait = new URL(standIn.base() + "/v1/users/portrait/" + AccountManager.getInstance().account.getUserId());
        try (InputStream in = portrait.openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "head.jpg").toPath()), in.readAllBytes());
        }
    }

    private static Fragment current(FragmentActivity activity) {
        // Runs 300 ms first so a fragment transaction from the preceding click is applied before
        // the lookup.
        run(300);
        return activity.getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }

    private void fillReset(Activity reset, String password) throws Exception {
        type(reset, R.id.et_change_psw_phone, PHONE);
        click(reset.findViewById(R.id.tv_change_psw_send_code));
        waitFor(() -> app.getString(R.string.sendCodeSuccess).equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_change_psw_code, sms("password"));
        type(reset, R.id.et_change_psw_new_psw, password);
        click(reset.findViewById(R.id.btn_change_psw_confirm));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.view.View view) {
        // performClick returns false when no click listener ran, so a view that does nothing fails
        // here; the 200 ms run lets the click's work settle.
        assertTrue(view.performClick());
        run(200);
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Tries up to 100 rounds of 100 ms, about 10 s of looper time; the final assert checks once
     * more, so a timeout fails the test.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            run(100);
        }
        assertTrue(condition.holds());
    }

    // ---- the stand-in ----

    private List<String> requests() throws Exception {
        List<String> asked = new ArrayList<>();
        for (JsonElement e : standIn.state().getAsJsonArray("requests")) {
            // The log includes the test's own reads of /standin; dropping them keeps the counts
            // and indexes to the app's requests.
            if (!e.getAsString().equals("GET standin")) {
                asked.add(e.getAsString());
            }
        }
        return asked;
    }

    /**
     * Matches by prefix, so a path with anything after it still counts, e.g. any request starting
     * "GET v1/app/android/mobile/update/".
     */
    private int count(String prefix) throws Exception {
        int n = 0;
        for (String r : requests()) {
            n += r.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first index whose entry starts with the prefix, or -1; unlike List.indexOf it
     * needs no exact match.
     */
    private static int indexOf(List<String> asked, String prefix) {
        for (int i = 0; i < asked.size(); i++) {
            if (asked.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    private String sms(String purpose) throws Exception {
        JsonObject sms = standIn.state().getAsJsonObject("sms");
        // The last SMS must be for PHONE and the expected purpose, so a code issued for another
        // step is not used by mistake.
        assertEquals(PHONE, sms.get("mobile").getAsString());
        assertEquals(purpose, sms.get("purpose").getAsString());
        return sms.get("verify_code").getAsString();
    }

    /** An account for PHONE made straight at the stand-in (code, then register), with the password form the app sends. */
    private void registerPhone(String password) throws Exception {
        // Asking for the code first makes the server issue one, which sms("register") then reads
        // back.
        http("GET", "v1/users/register/verify/code/" + PHONE, null);
        // The password is sent as GuidGenerator.hash of it, the form the app posts, so the app's
        // later logins with the same password match this account.
        String body = "{\"mobile\":{\"mobile_number\":\"" + PHONE + "\",\"password\":\"" + GuidGenerator.hash(password)
                + "\",\"verify_code\":\"" + sms("register") + "\"},\"guid\":\"another-phone\"}";
        http("POST", "v1/users/register", body);
    }

    private void http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.base() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test; the response stream is opened and closed only
        // to finish the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        c.disconnect();
    }
}
