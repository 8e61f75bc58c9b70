package tv.miritia.csclient.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WelcomeGuideActivity;

/**
 * README "Run": `mvn -B test -Dtest=AppRun` starts the app from its launcher activity, runs through the splash
 * (and the guide on a first start) to the home screen, prints what is shown and saves target/app-run.png.
 * With the hosts stand-in running, add -Dcsclient.hosts.port=PORT: box, ESG and cloud are then asked there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "tv.miritia.csclient.start")
public class AppRun {

    @Test
    public void run() throws Exception {
        String port = PhoneStart.standInPort();
        PhoneStart.pointHostsAtLocalhost(port);
        System.out.println("[AppRun] hosts: " + (port != null ? "stand-in on 127.0.0.1:" + port : "none (cached or bundled SPT)"));
        Activity a = PhoneStart.launch();
        show(a);
        a = PhoneStart.afterSplash(a);
        show(a);
        // The guide appears only on a first start; otherwise the splash opens the home screen
        // directly.
        if (a instanceof WelcomeGuideActivity) {
            a = PhoneStart.throughGuide((WelcomeGuideActivity) a);
            show(a);
        }
        assertTrue("home screen reached: " + a, a instanceof MainActivity);
        // 6 s of simulated time let the home screen load its data before it is captured.
        PhoneStart.run(6000);
        show(a);
        // The NATIVE graphics mode draws real pixels; w360dp-h640dp-xhdpi gives a 720×1280 px
        // image (xhdpi is 2 px per dp).
        File png = PhoneStart.png(a, new File("target/app-run.png"));
        System.out.println("[AppRun] hosts asked: " + new java.util.TreeSet<>(PhoneStart.asked));
        System.out.println("[AppRun] screen: " + png.getAbsolutePath());
    }

    private static void show(Activity a) {
        if (a == null) return;
        System.out.println("[AppRun] activity: " + a.getClass().getSimpleName()
                + "  fragments: " + PhoneStart.fragments(a));
        System.out.println("[AppRun] titles: " + PhoneStart.shownTexts(a));
    }
}
