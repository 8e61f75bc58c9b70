/*
 * Runs a local HTTP server as the box, answering v1/query/bfpProgress with a fixed progress list.
 * It also loads an SLS fixture into ProgramManager so that three content ids count as BFP items.
 * BfpInfoManager, ProgramManager, HostManager and PlaybackManager are singletons shared across
 * tests. So setUp and tearDown both clear the stored progress, and tearDown resets the host mode
 * to 0.
 */
package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.ui.activity.AboutAppActivity;

/**
 * The box's v1/query/bfpProgress answer, as BfpInfoManager keeps it per ESG item, and the rule that a BFP
 * item plays only with the box connected and its download complete.
 */
@RunWith(RobolectricTestRunner.class)
public class BfpBookkeepingTest {
    /**
     * film-done is complete and has a play URL, which is only compared as text and never fetched.
     * film-half is at 40% and still downloading. allSize 2147483648 bytes is 2 × 1024³, asserted
     * as 2.00GB.
     */
    private static final String PROGRESS = "{\"status\":0,\"progresses\":["
            + "{\"globalFileId\":11,\"uri\":\"film-done\",\"percentage\":100,\"download\":0,\"allSize\":2147483648,"
            + "\"playUrl\":\"http://127.0.0.1:1/bfp/11.ts\"},"
            + "{\"globalFileId\":12,\"uri\":\"film-half\",\"percentage\":40,\"download\":1,\"allSize\":1048576}]}";
    /**
     * film-away (file 13) is BFP but has no progress entry; vod-1 is in neither fixture, so it
     * counts as a plain item.
     */
    private static final String SLS = "{\"slsList\":[{\"VPL\":{\"BFP\":["
            + "{\"sgContentIdRef\":\"film-done\",\"globalFileId\":11},"
            + "{\"sgContentIdRef\":\"film-half\",\"globalFileId\":12},"
            + "{\"sgContentIdRef\":\"film-away\",\"globalFileId\":13}]}}]}";

    private HttpServer box;
    private final BfpInfoManager bfp = BfpInfoManager.getInstance();
    private final ItemList done = item("film-done");
    private final ItemList half = item("film-half");
    private final ItemList away = item("film-away");
    private final ItemList vod = item("vod-1");

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is read back when building the API base URL.
        box = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        box.createContext("/v1/query/bfpProgress", exchange -> {
            byte[] bytes = PROGRESS.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        box.start();
        ProgramManager.getInstance().setSgInfo(new Gson().fromJson(SLS, SgInfo.class));
        bfp.setProgress(null);
    }

    @After
    public void tearDown() {
        box.stop(0);
        bfp.setProgress(null);
        HostManager.getInstance().setMode(0);
    }

    private static ItemList item(String idRef) {
        // Items carry only an idRef, which is enough to match them against the SLS and progress
        // fixtures.
        ItemList item = new ItemList();
        item.setIdRef(idRef);
        return item;
    }

    /** the box's answer, fetched by the app's own call and kept as MainActivity.bfpProgressSuccess does */
    private void loadProgressFromBox() throws InterruptedException {
        final List<CinemaProgressResponse> answers = new ArrayList<>();
        // Uses the production API client, so CinemaProgressResponse is parsed from the server's
        // JSON as in the app.
        RemoteApi.createProduction("http://127.0.0.1:" + box.getAddress().getPort() + "/")
                .getCinemaProgress(new Observer<CinemaProgressResponse>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override public void onNext(CinemaProgressResponse value) { answers.add(value); }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onComplete() {}
                });
        // Polls up to 100 × 50 ms, about 5 s, idling the main looper so callbacks posted to it
        // run. If nothing arrives, answers.get(0) throws and fails the test.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bfp.setProgress(answers.get(0));
    }

    @Test
    public void progressIsKeptPerItemAndFiltersTheLists() throws Exception {
        loadProgressFromBox();

        ItemBFPInfo complete = bfp.getBfpInfo(done);
        assertEquals(100, complete.getPercentage());
        assertEquals(11, complete.getGlobalFileId());
        assertEquals("http://127.0.0.1:1/bfp/11.ts", complete.getPlayUrl());
        assertEquals("已下载", complete.getDownloadState());
        assertEquals("2.00GB", complete.getSize());
        ItemBFPInfo downloading = bfp.getItemBfpInfo("film-half");
        assertEquals(40, downloading.getPercentage());
        assertEquals("下载中", downloading.getDownloadState());
        // A BFP item without a progress entry has no info at all.
        assertNull(bfp.getItemBfpInfo("film-away"));
        assertTrue(bfp.isDownloaded("film-done"));
        assertFalse(bfp.isDownloaded("film-half"));
        // the play URL of a BFP content is the box's, from the progress answer
        assertEquals("http://127.0.0.1:1/bfp/11.ts", ProgramManager.getInstance().getPlayUrl("film-done"));

        List<ItemList> all = Arrays.asList(done, half, away, vod);
        assertTrue(bfp.containsBfp(all));
        // filterItems with false drops only the BFP item lacking progress; with true it also drops
        // the incomplete download. filterFilmItems drops the incomplete film-half even with false.
        assertEquals(Arrays.asList(done, half, vod), bfp.filterItems(all, false));
        assertEquals(Arrays.asList(done, vod), bfp.filterItems(all, true));
        assertEquals(Arrays.asList(done, vod), bfp.filterFilmItems(all, false));

        bfp.setProgress(null); // box gone
        // With no progress stored, every BFP item is dropped and only the plain item remains.
        assertEquals(Arrays.asList(vod), bfp.filterItems(all, false));
    }

    @Test
    public void bfpPlaysOnlyWithTheBoxConnectedAndTheDownloadComplete() throws Exception {
        PlaybackManager player = PlaybackManager.getInstance();
        // checkPlayable is given an activity that is built but never created.
        player.activity = Robolectric.buildActivity(AboutAppActivity.class).get();

        HostManager.getInstance().setMode(0); // no box
        assertFalse(player.checkPlayable(done));
        assertTrue(player.checkPlayable(vod)); // not a BFP: no box needed

        HostManager.getInstance().setMode(1);
        assertFalse(player.checkPlayable(done)); // progress not loaded yet
        loadProgressFromBox();
        // Once progress is loaded, only the complete download plays; the 40% item and the item
        // without progress stay blocked.
        assertTrue(player.checkPlayable(done));
        assertFalse(player.checkPlayable(half));
        assertFalse(player.checkPlayable(away));
    }
}
