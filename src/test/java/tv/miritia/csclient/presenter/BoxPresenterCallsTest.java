package tv.miritia.csclient.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.callback.AccountView;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.utils.PrefsUtil;

/** Box presenters against a box on 127.0.0.1: admin PIN login and PIN change, cast play/stop. */
@RunWith(RobolectricTestRunner.class)
public class BoxPresenterCallsTest {
    private HttpServer box;
    private Context context;
    /**
     * Requests in arrival order. The indices asserted later hold because each call is awaited
     * before the next one is made.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * AccountView callbacks, each recorded as a short string, in the order they fire.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is read back from getAddress when the settings are
        // written.
        box = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        box.createContext("/v1/", this::answer);
        box.start();
        context = RuntimeEnvironment.getApplication();
        PrefsUtil.put(context, AppConfig.boxHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.boxPortKey, String.valueOf(box.getAddress().getPort()));
        HostManager.getInstance().reset();
        HostManager.getInstance().setMode(1); // the box answered whoami on the hotspot address
    }

    @After
    public void tearDown() {
        box.stop(0);
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String token = exchange.getRequestHeaders().getFirst("access-token");
        // A missing query appears as "?null" and a missing header as "token=null"; the cast
        // assertions rely on both.
        requests.add(path + "?" + query + " token=" + token);
        String body = "{\"status\":0}";
        // Login succeeds only for the exact query passwd=good, which gets token T1 in a response
        // header. Any other query gets status 1 with a reason.
        if (path.equals("/v1/admin/login")) {
            if (query.equals("passwd=good")) {
                exchange.getResponseHeaders().add("access-token", "T1");
            } else {
                body = "{\"status\":1,\"reason\":\"user name or passwd is error\"}";
            }
        } else if (path.equals("/v1/admin/changPasswd")) {
            if ("T1".equals(token)) {
                exchange.getResponseHeaders().add("access-token", "T2");
            } else {
                body = "{\"status\":403,\"reason\":\"forbidden\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The HTTP status is always 200, so failures are signalled only by the status field in the
        // body.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper until the box's answer has come through (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Sleeping before idling lets the network thread
        // deliver before the looper runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pinLoginTakesTheBoxTokenAndPinChangeSendsIt() throws Exception {
        LoginPresenter presenter = new LoginPresenter(new AccountView() {
            public void changPasswdSuccess(String token) { seen.add("changed " + token); }
            public void changPasswdFailed(CsServerResponse r) { seen.add("change failed " + (r == null ? null : r.getStatus())); }
            public void loginBoxSuccess(String token) { seen.add("login " + token); }
            public void loginBoxFailed(CsServerResponse r) { seen.add("login failed " + (r == null ? null : r.getReason())); }
        }, new CSServerLoginModuleImpl());

        // The bad PIN goes first, and each call is awaited, so seen holds the failure at index 0
        // and the success at index 1.
        presenter.login("bad");
        await(() -> seen.size() == 1);
        presenter.login("good");
        await(() -> seen.size() == 2);
        // The reason from the box's body is passed unchanged to loginBoxFailed.
        assertEquals("login failed user name or passwd is error", seen.get(0));
        assertEquals("login T1", seen.get(1)); // the token the box answers with, not one sent

        // The token is written under BOX_TOKEN here, and the test does not rely on the login to
        // store it. The box accepts the change only because this value is sent as the header.
        PrefsUtil.put(context, "BOX_TOKEN", "T1");
        presenter.changePassword("old", "new");
        await(() -> seen.size() == 3);
        assertEquals("changed T2", seen.get(2));
        // Index 2 because the two login requests came first.
        assertEquals("/v1/admin/changPasswd?oldPasswd=old&newPasswd=new token=T1", requests.get(2));
    }

    @Test
    public void castPlayAndStopReachTheBoxAndSayWhichHappened() throws Exception {
        // No login happens in this test, so both cast requests carry token=null.
        BoxPlayerPresenter presenter = new BoxPlayerPresenter(PlaybackManager.getInstance(), new CSServerModuleImpl());
        presenter.startPlay("http://127.0.0.1/live.m3u8");
        // The toast count builds up within the test: 1 after play, 2 after stop.
        await(() -> ShadowToast.shownToastCount() == 1);
        // getQuery returns the decoded query, so this assertion holds whether or not the client
        // percent-encodes the URL.
        assertEquals("/v1/player/play?url=http://127.0.0.1/live.m3u8 token=null", requests.get(0));
        assertEquals("节目已公放", ShadowToast.getTextOfLatestToast());

        presenter.stopPlay();
        await(() -> ShadowToast.shownToastCount() == 2);
        // Stop sends no query at all, hence "?null".
        assertEquals("/v1/player/stop?null token=null", requests.get(1));
        assertEquals("节目停止公放", ShadowToast.getTextOfLatestToast());
    }
}
