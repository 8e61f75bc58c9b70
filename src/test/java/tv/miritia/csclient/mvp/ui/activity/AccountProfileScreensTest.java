package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.SelectionHolder;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.network.models.UrlConstant;

/**
 * Jobs 6 and 7: the nickname screen saves through POST v1/users/profile/update, the avatar screen
 * (take a photo or pick one) uploads it as the multipart part "file" of POST v1/users/portrait/update.
 * The cloud is a local server on the address the app reads from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileScreensTest {
    private HttpServer cloud;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the cloud base address is read once from the settings (127.0.0.1 when unset)
        URI base = URI.create(UrlConstant.BASE_URL);
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        cloud.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody()));
            byte[] bytes = "{\"code\":0,\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        cloud.start();
        MobileAccount mobile = new MobileAccount();
        mobile.setMobileNumber("13800000000");
        mobile.setNickname("old");
        AccountManager.getInstance().account.setMobile(mobile);
        AccountManager.getInstance().saveAccount(); // the screens reload the account from the settings
        SelectionHolder.getInstance().setSelectedIndex(2);
    }

    @After
    public void tearDown() {
        cloud.stop(0);
    }

    @Test
    public void nicknameIsSavedToTheCloudAndKeptInTheAccount() throws Exception {
        UpdateUserNameActivity activity = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_user_name);
        assertEquals("old", name.getText().toString());

        name.setText("Neo");
        activity.findViewById(R.id.tv_top_right).performClick();

        String request = nextRequest();
        assertTrue(request, request.startsWith("/v1/users/profile/update "));
        assertTrue(request, request.contains("\"nickname\":\"Neo\""));
        waitUntilFinishing(activity);
        assertEquals("Neo", AccountManager.getInstance().account.getMobile().getNickname());
    }

    @Test
    public void aPhotoTakenOrPickedIsUploadedAsTheNewAvatar() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        // take a photo: the camera answers with its thumbnail
        UpdateHeadViewActivity activity = Robolectric.buildActivity(UpdateHeadViewActivity.class).setup().get();
        choose(activity, R.id.popup_head_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        assertUpload(nextRequest());
        waitUntilFinishing(activity);

        // pick one from the gallery
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity = Robolectric.buildActivity(UpdateHeadViewActivity.class).setup().get();
        choose(activity, R.id.popup_head_choose_photo);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertUpload(nextRequest());
        waitUntilFinishing(activity);
    }

    /** Opens the avatar popup (the gray layer shows) and taps one of its entries. */
    private void choose(UpdateHeadViewActivity activity, int entry) {
        idle();
        activity.findViewById(R.id.btn_change_head).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gray_layout).getVisibility());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(entry).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.gray_layout).getVisibility());
    }

    private static void assertUpload(String request) {
        assertTrue(request, request.startsWith("/v1/users/portrait/update "));
        assertTrue(request, request.contains("name=\"file\"; filename=\"head.jpg\""));
    }

    private String nextRequest() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String request = requests.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            idle();
        }
        throw new AssertionError("no request reached the cloud");
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
