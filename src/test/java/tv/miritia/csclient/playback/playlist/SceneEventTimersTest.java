/*
 * Drives ScenePlayManager and PlaybackManager on Robolectric's paused main looper. It checks that
 * scene events play in order, each for its play_duration, and that playback stops once the scene's
 * duration has passed. startApp points the box at an unused local port and launches
 * WelcomeActivity, which must happen before BaseActivity's static managers are read. It then loads
 * a minimal SPT into SgDataCache and registers one scene with both managers. Each test feeds a
 * list of events and then moves the looper clock with advance, checking the play index and the
 * playing state after each step.
 */
package tv.miritia.csclient.playback.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.ui.activity.WelcomeActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.PrefsUtil;

/** The events of a scene are played one after another by their play_duration, and the scene ends after its duration. */
@RunWith(RobolectricTestRunner.class)
public class SceneEventTimersTest {

    private ScenePlayManager scenes;
    private PlaybackManager player;

    @Before
    public void startApp() {
        Context context = RuntimeEnvironment.getApplication();
        // the box probes at start stay on this machine
        PrefsUtil.put(context, AppConfig.boxHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.boxPortKey, "1");
        HostManager.getInstance().reset();
        // setup() runs the activity through create, start and resume, so launch-time
        // initialisation has finished before the managers are read below.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // the ESG's SPT names the weather item; scene events are not it
        SgDataCache.getInstance().update(new Gson().fromJson(
                "{\"Entry\":{\"weatherId\":\"weather\"},\"ItemList\":[],\"PageList\":[]}", Spt.class));
        // Both managers are taken from BaseActivity statics after the launch, so startApp depends
        // on that launch to have set them.
        scenes = BaseActivity.playbackHelper;
        player = BaseActivity.playerManager;
        player.setSkipNetworkCheck(true); // on mobile data (Robolectric's network) the user said "play anyway"
        SceneEntity scene = new SceneEntity();
        scene.setSceneId(7);
        scene.setSceneType(101);
        scene.setContentType(1001);
        player.setCurrentEntity(scene); // the scene picked on the scene page
        scenes.setScene(scene);
    }

    @Test
    public void eventsAdvanceByPlayDurationAndTheSceneEndsAfterItsDuration() {
        // the answer of POST v1/scenes/events: three events of 10 s, 20 s, 30 s in a 60 s scene
        scenes.onSceneEvents(events(10, 20, 30));
        // The three events become a three-item play list that starts at index 0 and is already
        // playing.
        assertEquals(3, player.getPlayerPlayList().size());
        assertEquals(0, player.getPlayerIndex());
        assertTrue(player.isMediaPlaying());

        // Timeline: index 0 until 10 s, index 1 from 10 s to 30 s, index 2 from 30 s on. Playback
        // stops at 60 s, the scene's duration, while the index stays 2.
        advance(9);
        assertEquals(0, player.getPlayerIndex());
        advance(1);
        assertEquals(1, player.getPlayerIndex());
        // The play URL confirms that the current item really switched, not just the index.
        assertEquals("http://127.0.0.1:1/event1", player.getCurrentPlayItem().getPlayUrl());
        advance(20);
        assertEquals(2, player.getPlayerIndex());

        advance(29);
        assertTrue(player.isMediaPlaying());
        advance(1);
        assertFalse(player.isMediaPlaying());
        assertEquals(2, player.getPlayerIndex());
    }

    @Test
    public void aFinishedSceneStopsItsTimers() {
        scenes.onSceneEvents(events(10, 20, 30));
        advance(5);
        // finishScene is called 5 s in. The next 60 s cross both the 10 s event switch and the 60
        // s scene end, yet the index stays 0 and playback continues, so neither timer fired.
        scenes.finishScene();
        advance(60);
        assertEquals(0, player.getPlayerIndex());
        assertTrue(player.isMediaPlaying());
    }

    /**
     * Event i gets name, program, service and URL all ending in i, plus its own play duration.
     * Every event carries the same 60 s duration, which equals 10 + 20 + 30 in these tests.
     */
    private static List<SceneEventEntity> events(int... playDurations) {
        List<SceneEventEntity> list = new ArrayList<>();
        for (int i = 0; i < playDurations.length; i++) {
            SceneEventEntity e = new SceneEventEntity();
            e.setName("event" + i);
            e.setProgramName("program" + i);
            e.setServiceUri("service" + i);
            e.setPlayUrl("http://127.0.0.1:1/event" + i);
            e.setPlayDuration(playDurations[i]);
            e.setDuration(60);
            list.add(e);
        }
        return list;
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every delayed message that falls
     * due in that span, so timers fire without real waiting.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
