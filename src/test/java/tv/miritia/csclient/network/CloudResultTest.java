package tv.miritia.csclient.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.RetrofitException;
import tv.miritia.csclient.network.models.UrlConstant;
import tv.miritia.csclient.utils.PrefsUtil;

/** The cloud address comes from the account host/port settings; code-only answers (HttpResult) are checked too. */
@RunWith(RobolectricTestRunner.class)
public class CloudResultTest {

    private HttpServer server;
    /**
     * Each request polls one body from here on the server thread. Every call therefore needs
     * exactly one matching add before it is made.
     */
    private final Deque<String> answers = new ArrayDeque<>();
    /**
     * A copy-on-write list because the server thread appends to it while the test thread reads it
     * afterwards.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the cloud address comes from the account host/port settings, read once when UrlConstant loads
        int port;
        // Port 0 asks the system for any free port. The socket is closed when the try block ends,
        // so the port is free again for the settings to name.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        PrefsUtil.put(RuntimeEnvironment.getApplication(), AppConfig.accountHostnameKey, "127.0.0.1");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), AppConfig.accountPortKey, "" + port);
        // The server binds to the port parsed from BASE_URL, not to the port chosen just now. It
        // therefore listens wherever the client will actually call.
        URI base = URI.create(UrlConstant.BASE_URL);
        assertEquals("127.0.0.1", base.getHost());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = answers.poll().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The status is always 200, so the first call fails only because of the code in its
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theCloudFromTheSettingsAnswersAndAFailedCodeBecomesRetrofitException() throws Exception {
        answers.add("{\"code\":20003,\"data\":null}");
        Result<HttpResult> refused = new Result<>();
        RemoteApi.getProductionInstance().fetchByMode("13800000000", 1, refused);
        refused.await();
        // The cast requires the error to be a RetrofitException. Any other exception type fails
        // the test here with a ClassCastException.
        assertEquals(20003, ((RetrofitException) refused.error).errcode);

        answers.add("{\"code\":0,\"data\":null}");
        Result<HttpResult> sent = new Result<>();
        RemoteApi.getProductionInstance().fetchByMode("13800000000", 2, sent);
        sent.await();
        assertNull(sent.error);
        assertEquals(0, sent.value.getCode());
        // Mode 1 and mode 2 send the same number to two different verify-code paths, in call
        // order: register first, then password.
        assertEquals(Arrays.asList("/v1/users/register/verify/code/13800000000",
                "/v1/users/password/verify/code/13800000000"), paths);
    }

    /**
     * Collects a single Observer result and marks the call finished on either terminal event.
     */
    private static class Result<T> implements Observer<T> {
        T value;
        Throwable error;
        boolean done;

        /**
         * Polls for up to 10 s. Each pass idles the main looper so that callbacks posted there
         * run, then sleeps so the network thread can progress.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            // This does not set done, so await returns only after onComplete or onError.
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }
}
