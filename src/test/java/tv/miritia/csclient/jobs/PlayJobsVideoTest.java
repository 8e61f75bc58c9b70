package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.VideoPlayerActivity;
import tv.miritia.csclient.widget.media.IjkVideoView;
import tv.miritia.csclient.widget.media.VideoPlayView;

import static tv.miritia.csclient.jobs.PlayJobsTest.*;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.miritia.csclient.jobs")
public class PlayJobsVideoTest {

    /**
     * A video (the category page's grid of the box's films, sptContentType 2): once the box has them,
     * VideoPlayerActivity plays the URL of v1/query/bfpProgress; play/pause, the picture mode, full screen on turning
     * the phone and back, seeking; next and previous, where the film played before resumes at the position saved while
     * it played.
     */
    @Test
    public void playAVideoItemAndControlIt() throws Exception {
        try (HostsStandIn standIn = HostsStandIn.start()) {
            String opera = standIn.base() + "/media/bfp-1001.wav", song = standIn.base() + "/media/bfp-1002.wav";
            // what the phone's player reads from the files: ten minutes each
            ShadowMediaMetadataRetriever.addMetadata(opera, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
            // 600000 ms is ten minutes, so progress 50 on the seek bar later maps to 300000 ms,
            // half the film.
            ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
            MainActivity main = startApp(standIn);
            // the box downloads both films; the app's progress poll sees 100 %
            String token = box(standIn, "v1/admin/login?passwd=1234", null);
            box(standIn, "v1/managerBfp/download?globalFileId=1001", token);
            box(standIn, "v1/managerBfp/download?globalFileId=1002", token);
            Thread.sleep(2500);
            run(31000);

            main.findViewById(R.id.fl_category).performClick();
            run(1000);
            click(find(top(main), RecyclerView.class, "戏曲精选"), "戏曲精选");
            // Robolectric only records started activities, so the player is built and set up by
            // hand from the recorded intent.
            Intent intent = confirmPlay(main);
            assertNotNull(intent);
            assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
            VideoPlayerActivity player = controller.get();
            run(1000);
            VideoPlayView video = VideoPlayView.getInstance(player);
            IjkVideoView screen = (IjkVideoView) video.findViewById(R.id.mVideoView);
            assertEquals("the URL of the box's progress", opera, source(screen));
            assertTrue(screen.isPlaying());
            assertEquals("戏曲精选", ((TextView) video.findViewById(R.id.tv_fileName)).getText().toString());

            // play/pause
            video.findViewById(R.id.fl_play).performClick();
            run(300);
            assertFalse(screen.isPlaying());
            video.findViewById(R.id.fl_play).performClick();
            run(300);
            assertTrue(screen.isPlaying());

            // the picture mode: 16:9, then 4:3
            TextureView picture = (TextureView) screen.getChildAt(0);
            // Measured sizes are whole pixels, so the ratio can only come close to 16:9 (about
            // 1.778); 0.02 allows for that rounding.
            assertEquals(16 / 9f, picture.getMeasuredWidth() / (float) picture.getMeasuredHeight(), 0.02f);
            video.findViewById(R.id.fl_imageQuality).performClick();
            run(300);
            assertEquals(4 / 3f, picture.getMeasuredWidth() / (float) picture.getMeasuredHeight(), 0.02f);

            // full screen: the button turns the phone, here held upside down; the player moves into the full-screen frame, and back
            View frame = player.findViewById(R.id.flVideoView);
            assertSame(frame, video.getParent());
            ShadowDisplay display = shadowOf(player.getWindowManager().getDefaultDisplay());
            // With the display at 180 the button must still ask for sensor landscape; the rotation
            // goes back to 0 before the actual configuration change.
            display.setRotation(Surface.ROTATION_180);
            ((View) video.findViewById(R.id.iv_fullscreen).getParent()).performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
            display.setRotation(Surface.ROTATION_0);
            // The view only moves into the full-screen frame once the landscape configuration
            // reaches the activity.
            turn(controller, "land");
            View full = (View) video.getParent();
            assertEquals(R.id.full_screen, full.getId());
            assertEquals(View.VISIBLE, full.getVisibility());
            // Back must be consumed while full screen, returning to portrait instead of leaving
            // the player.
            assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
            turn(controller, "port");
            assertSame(frame, video.getParent());
            assertEquals(View.GONE, full.getVisibility());

            // seek: the bar dragged and let go at its middle; it grows only while dragged
            SeekBar bar = (SeekBar) video.findViewById(R.id.seekbar);
            assertTrue(bar.isEnabled());
            // The height is saved first so the bar can be shown to shrink back once the drag ends.
            int height = bar.getLayoutParams().height;
            // setProgress alone is no touch, so the listener's start and stop calls are made by
            // hand around it, as a finger would make them.
            shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
            bar.setProgress(50);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            run(300);
            // Progress 50 of the ten-minute film is 300000 ms; a second of drift is allowed for
            // the player's clock.
            assertEquals(300000, screen.getCurrentPosition(), 1000);
            assertEquals(height, bar.getLayoutParams().height);

            // next, then previous: the first film resumes where it was
            run(11000);
            int position = screen.getCurrentPosition();
            video.findViewById(R.id.fl_next).performClick();
            run(1000);
            assertEquals(song, source(screen));
            video.findViewById(R.id.fl_return).performClick();
            run(1000);
            assertEquals(opera, source(screen));
            // Up to five seconds before the saved position still counts as resumed, since the
            // saved value may lag.
            assertTrue("resumed at " + screen.getCurrentPosition() + " of " + position, screen.getCurrentPosition() >= position - 5000);
        }
    }

    private static void turn(ActivityController<VideoPlayerActivity> controller, String orientation) {
        // The "+" prefix adds the orientation to the current qualifiers instead of replacing them
        // all.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The configuration is copied only after the qualifiers change, so it carries the new
        // orientation to the activity.
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        controller.configurationChange(config);
        run(500);
    }

    /** the URL the video view's player was handed */
    private static String source(IjkVideoView screen) throws ReflectiveOperationException {
        // The private mediaPlayer field is read by reflection; renaming it makes this throw
        // NoSuchFieldException.
        Field f = IjkVideoView.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return ((IMediaPlayer) f.get(screen)).getDataSource();
    }
}
