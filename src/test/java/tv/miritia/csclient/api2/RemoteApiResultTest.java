/*
 * Checks how RemoteApi.login turns a cloud answer into Observer calls, using a JDK HttpServer on a
 * loopback port. Its /v1/users/login answers code 0 with a user id and token when the body holds
 * the number 13800000000, and code 20001 otherwise. The login helper builds the post and hands a
 * recording Observer to the API. It then idles the main looper until onError or onComplete marks
 * the result done, or about 5 s pass.
 */
package tv.miritia.csclient.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.network.models.RetrofitException;

/** A cloud answer {code, data}: a failed code reaches onError as RetrofitException(code), code 0 reaches onNext with data. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiResultTest {
    private HttpServer cloud;
    private RemoteApi api;

    @Before
    public void setUp() throws Exception {
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/v1/users/login", exchange -> {
            String request = read(exchange.getRequestBody());
            // Matching the quoted number inside the raw JSON picks the answer without parsing the
            // body; any other number gets the failure.
            String body = request.contains("\"13800000000\"")
                    ? "{\"code\":0,\"data\":{\"user_id\":\"u9\",\"access_token\":\"tok\"}}"
                    : "{\"code\":20001,\"data\":null}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        cloud.start();
        // A fresh production client per test, pointed at this server, so no static state of
        // RemoteApi is touched here.
        api = RemoteApi.createProduction("http://127.0.0.1:" + cloud.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        cloud.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /**
     * Records the last onNext value and the error; done is set by either terminal call, which is
     * the flag the wait loop in login watches.
     */
    private static class Result implements Observer<LoginResponse> {
        LoginResponse data;
        Throwable error;
        boolean done;

        @Override public void onSubscribe(Disposable d) {}
        @Override public void onNext(LoginResponse value) { data = value; }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onComplete() { done = true; }
    }

    private Result login(String mobile) throws InterruptedException {
        AccountLoginPost post = new AccountLoginPost();
        post.mobileNumber = mobile;
        post.password = "x";
        Result result = new Result();
        api.login(post, result);
        for (int i = 0; i < 100 && !result.done; i++) { // answers are delivered on the main looper
            // Sleeping gives the network thread time to finish; idling then runs the answer that
            // was posted to the main looper, without which done would stay false.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void failedCodeIsAnErrorWithThatCodeAndGoodCodeGivesTheData() throws Exception {
        Result refused = login("13900000000");
        assertTrue(refused.error instanceof RetrofitException);
        // The errcode in the exception is the code from the body, 20001, even though the HTTP
        // status was 200.
        assertEquals(20001, ((RetrofitException) refused.error).errcode);
        assertNull(refused.data);

        Result accepted = login("13800000000");
        assertNull(accepted.error);
        assertEquals("u9", accepted.data.userId);
        assertEquals("tok", accepted.data.accessToken);
    }
}
