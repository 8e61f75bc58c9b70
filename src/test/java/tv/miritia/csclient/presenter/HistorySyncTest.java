/*
 * Checks that HistoryListPresenter uploads play history with the position converted from
 * milliseconds to seconds, reads it back in milliseconds, and deletes rows by the id the cloud
 * assigned. setUp starts an HttpServer on a free local port and writes its address into
 * RemoteApi's private static baseUrl by reflection. It then resets the staging instance and sets
 * the account's user id to u1. answer keeps the cloud rows in stored: POST adds each posted row
 * with id 5, DELETE drops the first row, and every reply sends code 0 with all stored rows as
 * data. The single test uploads, loads and deletes, awaiting each callback before the next call.
 */
package tv.miritia.csclient.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;

/** Play history goes to the cloud (v1/play/history) in seconds, comes back in milliseconds, and is deleted by its cloud ids. */
@RunWith(RobolectricTestRunner.class)
public class HistorySyncTest {
    private HttpServer cloud;
    /** rows the cloud keeps, with the id it gave them */
    private final JsonArray stored = new JsonArray();
    /**
     * Each entry is the method, a space and the raw body, so "POST " is five characters and is cut
     * off before parsing.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Object> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/v1/play/history", this::answer);
        cloud.start();
        // the cloud address is read once at start-up; the next staging client is made from it
        Field baseUrl = RemoteApi.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(null, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/");
        RemoteApi.resetStagingInstance();
        AccountManager.getInstance().account.setUserId("u1");
    }

    @After
    public void tearDown() {
        cloud.stop(0);
    }

    /**
     * synchronized so that updates to the shared, unsynchronised stored array happen one request
     * at a time.
     */
    private synchronized void answer(HttpExchange exchange) throws java.io.IOException {
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestMethod() + " " + body);
        if (exchange.getRequestMethod().equals("POST")) {
            for (com.google.gson.JsonElement row : new JsonParser().parse(body).getAsJsonArray()) {
                // Every posted row gets id 5, so the uniqueId read back is 5 whatever the client
                // sent.
                row.getAsJsonObject().addProperty("id", 5);
                stored.add(row);
            }
        } else if (exchange.getRequestMethod().equals("DELETE")) {
            // DELETE removes the first stored row regardless of its body, so the test checks the
            // body separately through requests.
            stored.remove(0);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        // Every reply, including the one to POST or DELETE, carries the whole current stored array
        // as data.
        answer.add("data", stored);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void historyGoesUpInSecondsComesBackInMillisecondsAndIsDeletedByCloudId() throws Exception {
        HistoryListPresenter presenter = new HistoryListPresenter(new HistoryView() {
            public void getHistoryListSuccess(List<PlayHistory> list) { seen.add(list); }
            public void getHistoryListFailed(String error) { seen.add("get failed " + error); }
            public void updateHistoryListSuccess() { seen.add("uploaded"); }
            public void updateHistoryListFailed(String error) { seen.add("upload failed " + error); }
            public void deleteHistoryListSuccess() { seen.add("deleted"); }
            public void deleteHistoryListFailed(String error) { seen.add("delete failed " + error); }
        }, new HistoryListModuleImpl());

        PlayHistory row = new PlayHistory();
        row.setIdRef("vod-1");
        row.setUri("uri-1");
        row.setTitle("t");
        row.setContentType(1006);
        row.setSptContentType(3);
        row.setPlayDuration(90500); // ms into the item
        row.setLastUpdate("2026-12-11 01:00:00");
        presenter.updateHistory(Collections.singletonList(row));
        await(() -> seen.size() == 1);
        assertEquals("uploaded", seen.get(0));
        JsonObject posted = new JsonParser().parse(requests.get(0).substring(5)).getAsJsonArray().get(0).getAsJsonObject();
        // 90500 ms is 90.5 s; the upload sends 90, so the half second is dropped.
        assertEquals(90, posted.get("play_duration").getAsInt());
        assertEquals("vod-1", posted.get("id_ref").getAsString());
        assertEquals(1006, posted.get("content_type").getAsInt());

        presenter.loadHistoryList();
        await(() -> seen.size() == 2);
        @SuppressWarnings("unchecked")
        PlayHistory back = ((List<PlayHistory>) seen.get(1)).get(0);
        // 90 s comes back as 90 × 1000 = 90000 ms, so the 500 ms lost on upload is not restored.
        assertEquals(90000, back.getPlayDuration());
        assertEquals("vod-1", back.getIdRef());
        // u1 is the user id set on the account in setUp.
        assertEquals("u1", back.getUser_id());
        // 5 is the id the cloud assigned on POST, carried as the row's unique id.
        assertEquals(5, back.getUniqueId());

        presenter.deleteHistory(Collections.singletonList(back));
        await(() -> seen.size() == 3);
        assertEquals("deleted", seen.get(2));
        // The delete body is a JSON array of cloud ids, here just [5], and not the item's id_ref.
        assertEquals("DELETE [5]", requests.get(2));
    }
}
