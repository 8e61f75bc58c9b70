/*
 * Drives the login, register and reset screens under Robolectric against a JDK HttpServer on a
 * free loopback port, and compares the password each screen posts. The server records "path
 * password" for every request under /v1/users/ into a queue and always answers code 0 with a user
 * id and token. setUp points RemoteApi's static base URL and both cached clients at that server by
 * reflection. nextPost takes entries off the queue while idling the main looper, so the test reads
 * the posts in the order the screens make them.
 */
package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.ui.activity.LoginActivity;
import tv.miritia.csclient.mvp.ui.activity.RegisterActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserPasswordActivity;

/**
 * The same password typed on the login, register and reset screens reaches the cloud in one form
 * (not in clear), so an account made by register or reset can log in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFormsTest {
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    private HttpServer cloud;
    /** "path password" per request, in arrival order */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress when
        // the URL is built.
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/v1/users/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JsonObject body = new JsonParser().parse(read(exchange.getRequestBody())).getAsJsonObject();
            // Bodies that nest the credentials under a "mobile" object are read from there and
            // others at the top level, so one handler serves every endpoint.
            JsonObject holder = body.has("mobile") ? body.getAsJsonObject("mobile") : body;
            posted.add(path + " " + holder.get("password").getAsString());
            // Every path gets the same successful answer, so a register or a reset goes on to the
            // app's login, as the assertions expect.
            byte[] bytes = "{\"code\":0,\"data\":{\"user_id\":\"u1\",\"access_token\":\"tok\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        cloud.start();
        // the cloud address is read once at start-up (account_hostname/_port); point the clients made from it here
        String url = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/";
        setStatic(RemoteApi.class, "baseUrl", url);
        // Both nested holders keep an already built client; replacing each with one made on the
        // test URL means either path the screens take reaches this server.
        setStatic(Class.forName(RemoteApi.class.getName() + "$DefaultHolder"), "instance", RemoteApi.createProduction(url));
        setStatic(Class.forName(RemoteApi.class.getName() + "$InstanceHolder"), "instance", RemoteApi.createStaging(url));
        SelectionHolder.getInstance().setSelectedIndex(2); // as after WelcomeActivity: screens set up their managers
    }

    @After
    public void tearDown() {
        cloud.stop(0);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Copies 1024-byte chunks until read reports the end of the stream; decoding as UTF-8 only
        // once at the end keeps a character that is split across chunks whole.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /**
     * Polls up to 100 times for 50 ms each, about 5 s, idling the main looper between polls so the
     * app's callbacks, which may send the next request, can run; null means nothing arrived in
     * time.
     */
    private String nextPost() throws InterruptedException {
        for (int i = 0; i < 100; i++) { // replies come back on the main looper
            String post = posted.poll(50, TimeUnit.MILLISECONDS);
            if (post != null) return post;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginRegisterAndResetSendTheSamePasswordForm() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psw, PASSWORD);
        login.findViewById(R.id.btn_login_confirm).performClick();
        String loginPost = nextPost();
        assertNotNull(loginPost);
        // The form is whatever follows the first space, e.g. "/v1/users/login abc" gives "abc";
        // the next assert checks the path and the one after it that the typed password was not
        // sent as it is.
        String form = loginPost.substring(loginPost.indexOf(' ') + 1);
        assertEquals("/v1/users/login " + form, loginPost);
        assertNotEquals(PASSWORD, form);

        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, PHONE);
        type(register, R.id.et_register_code, "123456");
        type(register, R.id.et_register_new_psw, PASSWORD);
        register.findViewById(R.id.btn_register_confirm).performClick();
        // Register must post the very form the login produced, then sign in with that same form.
        assertEquals("/v1/users/register " + form, nextPost());
        assertEquals("/v1/users/login " + form, nextPost()); // signed in right after

        Activity reset = Robolectric.buildActivity(UpdateUserPasswordActivity.class).setup().get();
        type(reset, R.id.et_change_psw_phone, PHONE);
        type(reset, R.id.et_change_psw_code, "123456");
        type(reset, R.id.et_change_psw_new_psw, PASSWORD);
        reset.findViewById(R.id.btn_change_psw_confirm).performClick();
        // Reset posts the same form as well, so an account whose password was reset can still log
        // in.
        assertEquals("/v1/users/password/update " + form, nextPost());
        assertEquals("/v1/users/login " + form, nextPost()); // signed in again with the new password
    }
}
