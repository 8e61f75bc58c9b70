package tv.miritia.csclient.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tv.miritia.csclient.start.PhoneStart.run;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WelcomeGuideActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.start.PhoneStart;

/**
 * With the hosts stand-in on 127.0.0.1 and the settings pointed at it, the app's start (launcher →
 * WelcomeActivity → MainActivity) finds the box by its own whoami probe, loads the ESG (SLT, then SLS, SG, SPT)
 * to SgManager's ready callback and signs in as a guest (register, then login).
 * instrumentedPackages gives the test its own sandbox, so the app's static settings are read fresh (as at a process start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.miritia.csclient.hosts")
public class HostsStartChainTest {

    @Test
    public void startFindsTheBoxLoadsTheEsgAndSignsInAsGuest() throws Exception {
        try (HostsStandIn standIn = HostsStandIn.start()) {
            Application app = RuntimeEnvironment.getApplication();
            standIn.pointApp(app);
            Activity welcome = PhoneStart.launch(); // as on a phone, Retrofit hands its answers to the main thread
            Activity a = PhoneStart.afterSplash(welcome);
            // The guide shows only on a first run; pass through it when it appears.
            if (a instanceof WelcomeGuideActivity) {
                a = PhoneStart.throughGuide((WelcomeGuideActivity) a);
            }
            assertTrue("home screen: " + a, a instanceof MainActivity);

            String base = standIn.base();
            // Pumps the main thread in 200 ms steps, for at most 20 s, until the guest is signed
            // in and the home screen holds the ESG.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !(signedIn()
                    && ProgramManager.getInstance().getSgInfo() != null); ) {
                run(200);
            }
            // the box: found by the hotspot whoami probe at the box setting
            assertTrue(HostManager.getInstance().isModeValid());
            assertEquals(base + "/", HostManager.getInstance().getBaseUrl());
            // the ESG: SgManager complete, and the ready callback handed the stand-in's feeds to the app
            SgInfo sg = SgManager.getInstance().getSgInfo();
            assertTrue(SgManager.getInstance().isComplete());
            assertEquals(4, sg.getSlsList().size());
            assertEquals(2, sg.getSpt().getVersion());
            // The callback may land on the welcome screen or on the home screen, so either one
            // counts.
            assertTrue("SgManager's ready callback reached the app", sgReady(welcome) || sgReady(a));
            assertNotNull("the home screen took the ESG", ProgramManager.getInstance().getSgInfo());
            // Play URLs are built on the same base the ESG came from.
            assertEquals(base + "/media/music.wav", ProgramManager.getInstance().getPlayUrl("music"));
            // the guest: registered, then logged in; the login's tags are in the scene data
            assertTrue("signed in", signedIn());
            // The 4 tags come with the login answer.
            assertEquals(4, SceneDataHolder.getInstance().getTags().size());

            List<String> asked = new ArrayList<>();
            for (JsonElement e : standIn.state().getAsJsonArray("requests")) {
                asked.add(e.getAsString());
            }
            // indexOf gives -1 when a request is missing, so the check below requires both
            // requests and their order.
            int whoami = asked.indexOf("GET whoami"), slt = asked.indexOf("GET v1/miritia/slt");
            assertTrue(asked.toString(), whoami >= 0 && slt > whoami);
            for (String feed : new String[] {"GET esg/sls", "GET esg/sg", "GET esg/spt"}) {
                // A missing feed gives -1 and fails, just like one asked before the SLT.
                assertTrue(feed + " after the SLT: " + asked, asked.indexOf(feed) > slt);
            }
            int register = asked.indexOf("POST v1/users/register");
            // Guest sign-in means register first, then login.
            assertTrue(asked.toString(), register >= 0 && asked.indexOf("POST v1/users/login") > register);
        }
    }

    private static boolean signedIn() {
        String token = AccountManager.getInstance().account.getAccessToken();
        // Only a 32-character lowercase hex token together with a user id counts as signed in.
        return token != null && token.matches("[0-9a-f]{32}") && AccountManager.getInstance().account.getUserId() != null;
    }

    private static boolean sgReady(Activity a) throws ReflectiveOperationException {
        // Looked up on BaseActivity, where the field is declared, and read from whichever subclass
        // instance is passed.
        Field received = BaseActivity.class.getDeclaredField("sgInfoReceived");
        received.setAccessible(true);
        return received.getBoolean(a);
    }
}
