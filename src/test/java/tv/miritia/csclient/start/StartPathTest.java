package tv.miritia.csclient.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WelcomeActivity;
import tv.miritia.csclient.mvp.ui.activity.WelcomeGuideActivity;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The start from the launcher to MainActivity's home page, with no host answering (everything on 127.0.0.1).
 * instrumentedPackages gives the class its own sandbox: the app's statics start fresh, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "tv.miritia.csclient.start")
public class StartPathTest {
    /**
     * The application of this class's own sandbox, used below to write preferences and to read
     * assets.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null port makes pointHostsAtLocalhost take a port from a ServerSocket it has already
     * closed, so box, ESG and cloud requests fail to connect rather than get answers; it also
     * clears PhoneStart.asked.
     */
    @Before
    public void noHostAnswers() throws Exception {
        PhoneStart.pointHostsAtLocalhost(null);
    }

    @Test
    public void firstStartGoesThroughTheGuideToTheHomePageOfTheBundledSpt() throws Exception {
        Activity welcome = PhoneStart.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        // afterSplash runs 3.5 s of looper time, longer than the splash's 3 s, and then starts
        // whatever activity the splash asked for.
        Activity guide = PhoneStart.afterSplash(welcome);
        assertTrue("first start shows the guide: " + guide, guide instanceof WelcomeGuideActivity);
        Activity main = PhoneStart.throughGuide((WelcomeGuideActivity) guide);
        assertTrue(main instanceof MainActivity);

        // Only classes under tv.miritia. are listed, so helper fragments of libraries do not
        // appear in this string.
        assertEquals("[BaseListFragment]", PhoneStart.fragments(main).toString());
        List<String> home = PhoneStart.shownTexts(main);
        // assets/spt_zongtaiban.json: the main page's title, its text row and its grid
        assertTrue(home.toString(), home.containsAll(Arrays.asList("首页", "新闻广播", "故事会", "戏曲精选")));
        // the mini player bar holds the SPT's default programme once the ESG is found missing
        PhoneStart.run(5000);
        assertTrue(main.findViewById(R.id.rl_player).isShown());
        assertEquals("新闻广播", ((TextView) main.findViewById(R.id.tv_title_1)).getText().toString());

        main.findViewById(R.id.fl_category).performClick();
        PhoneStart.run(500);
        List<String> category = PhoneStart.shownTexts(main);
        assertTrue(category.toString(), category.containsAll(Arrays.asList("分类", "广播", "有声", "戏曲精选")));

        main.findViewById(R.id.fl_mine).performClick();
        PhoneStart.run(500);
        assertEquals("[MineFragment]", PhoneStart.fragments(main).toString());
        for (String host : PhoneStart.asked) assertTrue(host, host.startsWith("127.0.0.1:"));
    }

    @Test
    public void backOnTheSplashOpensNothingAfterIt() throws Exception {
        Activity welcome = PhoneStart.launch();
        welcome.onBackPressed();
        // Closes the splash through its controller as the system would after back, so when the 3.5
        // s pass it has started nothing and afterSplash returns null.
        PhoneStart.controllers.get(welcome).pause().stop().destroy();
        assertNull(PhoneStart.afterSplash(welcome));
    }

    @Test
    public void laterStartOpensTheHomePageOfTheCachedSpt() throws Exception {
        // The guide flag is set so that the splash opens MainActivity directly, which the
        // assertion below expects.
        PrefsUtil.put(app, "app_guide", true);
        // the copy an earlier ESG load left in the cache wins over the bundled one
        String cached = GuidGenerator.readAsset(app, "spt_zongtaiban.json").replace("新闻广播", "晚间新闻");
        // The cached copy renames one programme, so the home page's texts show which copy was
        // loaded: the new name must appear and the old one must not.
        SgManager.writeCache(app, cached, "spt_zongtaiban.json", false);

        Activity main = PhoneStart.afterSplash(PhoneStart.launch());
        assertTrue("no guide on a later start: " + main, main instanceof MainActivity);
        List<String> home = PhoneStart.shownTexts(main);
        assertTrue(home.toString(), home.contains("晚间新闻") && !home.contains("新闻广播"));
    }
}
