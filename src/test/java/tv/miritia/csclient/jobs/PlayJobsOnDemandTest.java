/*
 * Launches the app against a HostsStandIn and checks on-demand playback through the URL handed to
 * the player. It covers four cases: a scanned QR result, list items, a BFP file before and after
 * the box downloads it, and the weather item with and without a known location. It uses the
 * helpers statically imported from PlayJobsTest. PhoneStart.run advances the app's scheduled work
 * between steps, so clicks, polls and network replies take effect. All steps share one app, one
 * MainActivity and one HostsStandIn, so their order matters: the BFP item is clicked a second time
 * only after the box's download and a progress poll.
 */
package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import tv.miritia.csclient.R;
import tv.miritia.csclient.hosts.HostsStandIn;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.widget.media.VideoPlayView;
import tv.miritia.csclient.widget.zxing.CustomScanActivity;

import static tv.miritia.csclient.jobs.PlayJobsTest.*;
import static tv.miritia.csclient.start.PhoneStart.run;
import static tv.miritia.csclient.start.PhoneStart.start;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.miritia.csclient.jobs")
public class PlayJobsOnDemandTest {

    /**
     * A scanned QR code (CustomScanActivity's result) plays its item and deletes the web session,
     * text of another form is refused; on-demand items: a VOD plays, a BFP file not yet on the box is refused, once
     * downloaded it plays at the URL of v1/query/bfpProgress; the weather item plays the URL the cloud gives for the
     * phone's location.
     */
    @Test
    public void scanOnDemandAndWeather() throws Exception {
        // try-with-resources closes the HostsStandIn when the test ends, whether it passes or an
        // assertion fails.
        try (HostsStandIn standIn = HostsStandIn.start()) {
            MainActivity main = startApp(standIn);
            Application app = RuntimeEnvironment.getApplication();

            // The first fragment is the home page, and its ibt view starts the scanner for a
            // result. The test answers that request itself through receiveResult, so
            // CustomScanActivity is never run.
            main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ibt).performClick();
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
            // A result that lacks the key=value form is refused with the format toast, and nothing
            // plays.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "hello"));
            assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
            main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ibt).performClick();
            scan = shadowOf(main).getNextStartedActivityForResult().intent;
            // A result carrying itemIdRef, sptContentType and session plays the item music and
            // makes the app call v1/web/session/delete, which the request log shows below.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra(Intents.Scan.RESULT, "itemIdRef=music&sptContentType=3&session=web-42"));
            Activity player = startPlayer(main);
            assertEquals(standIn.base() + "/media/music.wav", source(VideoPlayView.getInstance(player)));
            assertTrue(asked(standIn).contains("GET v1/web/session/delete"));

            // a BFP file the box has not downloaded
            shadowOf(app).clearNextStartedActivities();
            // The started activities were cleared just before this click, so assertNull below sees
            // only what this click would start.
            click(find(main.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class, "茉莉花"), "茉莉花");
            run(300);
            // run(300) lets the refusal happen. The step_unfinished toast plus no started activity
            // shows the item was refused rather than played.
            assertEquals(app.getString(R.string.step_unfinished), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            // the box downloads it; the app's progress poll sees 100 %
            String token = box(standIn, "v1/admin/login?passwd=1234", null);
            box(standIn, "v1/managerBfp/download?globalFileId=1002", token);
            // The real-time sleep waits for the download on the HostsStandIn's side. run(31000)
            // then moves the app's scheduled work on 31 s so a progress poll can see it finished.
            Thread.sleep(2500);
            run(31000);

            // This opens the live page, whose on-demand list is searched through top(), which lays
            // the list out so its rows exist to click.
            clickText(main.findViewById(R.id.fn66), "新闻广播");
            run(1000);
            click(find(top(main), RecyclerView.class, "故事会"), "故事会");
            player = startPlayer(main);
            assertEquals("the VOD URL", standIn.base() + "/media/story.wav", source(VideoPlayView.getInstance(player)));
            click(find(top(main), RecyclerView.class, "茉莉花"), "茉莉花");
            player = startPlayer(main);
            assertEquals("the URL of the box's progress", standIn.base() + "/media/bfp-1002.wav", source(VideoPlayView.getInstance(player)));

            // weather: with no location known, the code's default coordinates; then the phone's location
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Location permissions are granted but no location is set yet, so the request carries
            // the code's default coordinates.
            click(find(top(main), RecyclerView.class, "天气预报"), "天气预报");
            run(1000);
            assertTrue(asked(standIn).contains("GET v1/app/weather/116.246733/39.902313"));
            player = startPlayer(main);
            assertEquals(standIn.base() + "/media/weather-beijing.wav", source(VideoPlayView.getInstance(player)));
            // The same last known location is set on each context's LocationManager for both the
            // GPS and network providers, so whichever manager and provider the app reads returns
            // it.
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLongitude(121.47);
            here.setLatitude(31.23);
            for (Context c : new Context[] {app, main, player}) {
                ShadowLocationManager location = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    location.setProviderEnabled(provider, true);
                    location.setLastKnownLocation(provider, here);
                }
            }
            click(find(top(main), RecyclerView.class, "天气预报"), "天气预报");
            run(1000);
            // The second click asks again, now with the phone's longitude then latitude in the
            // path, and the reply's URL is what plays.
            assertTrue(asked(standIn).contains("GET v1/app/weather/121.47/31.23"));
            player = startPlayer(main);
            assertEquals(standIn.base() + "/media/weather-shanghai.wav", source(VideoPlayView.getInstance(player)));
        }
    }

}
