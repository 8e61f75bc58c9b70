package tv.miritia.csclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.miritia.csclient.start.PhoneStart.run;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;

import com.google.gson.JsonParser;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.ui.activity.EditPlayHistoryListActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.widget.media.VideoPlayView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackManager;

/**
 * The watch history, each from the app's start against the hosts stand-in: a bound account's watch history,
 * from the cloud to the screen and back to where it was left; kept while playing and synced; deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends StandInJobs {

    /**
     * A bound account's history kept in the cloud by another phone (故事会 at 2 min) comes into "mine" →
     * history (GET v1/play/history) and is replayed from where it was left.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s8")
    public void cloudHistoryIsShownAndReplayedAtItsPosition() throws Exception {
        // The cloud history rows below belong to the bound account, so the account is bound before
        // anything is posted or fetched.
        bind();
        // This seeds the cloud as another phone would. play_duration is in seconds here: 120 means
        // 2 min.
        cloud("POST", "v1/play/history", "[{\"content_type\":1006,\"id_ref\":\"story\",\"uri\":\"story\",\"title\":\"故事会\","
                + "\"play_duration\":120,\"spt_content_type\":3,\"last_update\":\"2026-12-11 01:00:00\"}]");
        tap(main, R.id.fl_mine);
        tap(current().getView(), R.id.ll_history);
        // The list is read only after the app's history request has been answered; before that it
        // can still be empty.
        await("GET v1/play/history");
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        assertEquals(1, rows(list));
        // The app keeps positions in milliseconds: 120 s in the cloud becomes 120 × 1000 = 120000
        // ms locally.
        assertEquals(120000, AccountManager.getInstance().getPlayHistories().get(0).getPlayDuration());

        clickRow(list, 0);
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
        assertEquals(standIn.base() + "/media/story.wav", PlaybackManager.getInstance().getCurrentPlayItem().getPlayUrl());
        // Replay resumes at the saved position rather than from zero, so the player is at or past
        // 120000 ms.
        assertTrue(VideoPlayView.getInstance(main).getCurrentPosition() >= 120000);
    }

    /**
     * While 故事会 plays its position goes to the local history every 5 s; a bound account's rows go to the
     * cloud every minute (POST, then GET v1/play/history); the playlist is copied to the database before it plays.
     */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s9")
    public void historyIsKeptWhilePlayingAndSyncedEveryMinute() throws Exception {
        // Bound first, so the periodic sync has an account to post for.
        bind();
        // This gives the item a length of 900000 ms (15 min), well past the 61 s run below, so
        // playback is still going when the checks run.
        ShadowMediaMetadataRetriever.addMetadata(standIn.base() + "/media/story.wav",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "900000");
        clickText(main.findViewById(R.id.fn66), "新闻广播"); // the home screen's row of live services opens the live page
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the live page that the tap just
        // opened.
        clickText(pages.get(pages.size() - 1).getView(), "故事会"); // its on-demand list (audio)
        open(started(PlayerActivity.class));
        assertTrue(PlaybackManager.getInstance().isMediaPlaying());
        // The playlist rows must already be in the database once the player runs.
        assertTrue(count("PLAY_LIST_INFO") > 0);

        // 61 s of app time crosses the one-minute sync and many 5 s local saves.
        run(61000);
        PlayHistory row = AccountManager.getInstance().getPlayHistories().get(0);
        assertEquals("story", row.getIdRef());
        // The lower bound of 55000 ms leaves room for the last 5 s save and for the start-up
        // delay. The message carries the actual value if the check fails.
        assertTrue(row.getPlayDuration() + " ms", row.getPlayDuration() >= 55000 && row.getPlayDuration() <= 61000);
        List<String> asked = asked();
        int post = asked.lastIndexOf("POST v1/play/history");
        // The sync posts first and then refetches, so a GET must follow the last POST.
        assertTrue(asked.toString(), post >= 0 && asked.lastIndexOf("GET v1/play/history") > post);
        int cloudPosition = new JsonParser().parse(cloud("GET", "v1/play/history", null)).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("play_duration").getAsInt();
        // The cloud holds seconds: the same 55 to 61 window as the local 55000 to 61000 ms.
        assertTrue(cloudPosition + " s", cloudPosition >= 55 && cloudPosition <= 61);
    }

    /** A bound account's history row picked in the editor is deleted in the cloud (DELETE), then here. */
    @Test
    @Config(instrumentedPackages = "tv.miritia.csclient.jobs.s10")
    public void historyPickedInTheEditorIsDeletedInTheCloudThenHere() throws Exception {
        bind();
        // Two rows, so that after one deletion the count shows exactly one left rather than an
        // empty list.
        cloud("POST", "v1/play/history", "[{\"content_type\":1006,\"id_ref\":\"story\",\"uri\":\"story\",\"title\":\"故事会\",\"play_duration\":120,\"spt_content_type\":3},"
                + "{\"content_type\":1002,\"id_ref\":\"news\",\"uri\":\"news\",\"title\":\"新闻广播\",\"play_duration\":0,\"spt_content_type\":3}]");
        tap(main, R.id.fl_mine);
        tap(current().getView(), R.id.ll_history);
        await("GET v1/play/history");
        tap(current().getView(), R.id.tvManager);
        Activity editor = open(started(EditPlayHistoryListActivity.class)).get();
        RecyclerView list = editor.findViewById(R.id.rv_download_List);
        // Gives the editor's list time to fill before its rows are counted.
        run(1000);
        assertEquals(2, rows(list));
        // Picks the first row; only the counts are checked afterwards, not which row is gone.
        clickRow(list, 0);
        tap(editor, R.id.img_bottom_right);
        // The local row is dropped only after the cloud DELETE, so the test waits for that request
        // first.
        await("DELETE v1/play/history");
        // Lets the app handle the cloud's reply and refresh both the store and the list.
        run(1000);
        assertEquals(1, new JsonParser().parse(cloud("GET", "v1/play/history", null)).getAsJsonObject().getAsJsonArray("data").size());
        assertEquals(1, AccountManager.getInstance().getPlayHistories().size());
        assertEquals(1, rows(list));
    }

    // ---- helpers
    private static void bind() {
        MobileAccount mobile = new MobileAccount();
        mobile.setMobileNumber("13800000000");
        mobile.setHeadImgUrl("");
        AccountManager.getInstance().account.setMobile(mobile);
    }

    /**
     * The table name is concatenated into the SQL, so only constant names may be passed. Opening
     * fails if the database does not exist yet.
     */
    private static int count(String table) {
        try (Cursor c = SQLiteDatabase.openDatabase(app().getDatabasePath("miritia").getPath(), null,
                SQLiteDatabase.OPEN_READONLY).rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always yields exactly one row, even for an empty table.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

}
