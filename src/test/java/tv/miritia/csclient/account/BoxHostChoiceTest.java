package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * The box is looked for with whoami on the hotspot address, then on the WiFi gateway, then on the UPnP
 * device; a booting box is reported and found on the retry; offline/mobile modes fall back to the ESG host.
 * Box address setting: hotspot = "localhost":port, gateway (DHCP) = 127.0.0.1 on the same port, so one local
 * server tells the probes apart by their Host header. Nothing leaves 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxHostChoiceTest {
    private HttpServer box;
    private HttpServer upnpBox;
    private int port;
    /** whoami answer per Host header ("localhost" / "127.0.0.1"); absent = 404 */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Static so the static handler sees the latch made by the current test; counting it down lets
     * a held answer go out.
     */
    private static CountDownLatch held = new CountDownLatch(1);
    private HostManager hosts;

    @Before
    public void setUp() throws Exception {
        held = new CountDownLatch(1);
        box = server(answers);
        port = box.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.put(context, AppConfig.boxHostnameKey, "localhost");
        PrefsUtil.put(context, AppConfig.boxPortKey, String.valueOf(port));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds the address with the first octet in the low byte.
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

        hosts = HostManager.getInstance();
        hosts.setListener(new HostManager.HostListener() {
            @Override
            public void onHostResponse(CsServerVersionResponse response) {
                events.add("response:" + (response == null ? null : response.getStatusX()));
            }

            @Override
            public void onHostReady() {
                events.add("ready");
            }
        });
    }

    @After
    public void tearDown() {
        hosts.setListener(null);
        hosts.cancelRequests();
        // Releases any handler still waiting, so the server can stop.
        held.countDown();
        sleep(1000); // the cancelled probes report their failure before the next test starts
        box.stop(0);
        if (upnpBox != null) upnpBox.stop(0);
    }

    private static HttpServer server(final Map<String, String> answers) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/whoami", (HttpExchange exchange) -> {
            // The port is stripped, so "localhost:1234" selects the localhost answer.
            String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
            // A "*" entry answers every host.
            String body = answers.containsKey("*") ? answers.get("*") : answers.get(host);
            if (body != null && body.startsWith("held:")) { // answers only once the test lets it
                await(held);
                // Drops the 5-character "held:" prefix.
                body = body.substring(5);
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // No answer gives 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool()); // a held answer must not hold up the others
        server.start();
        return server;
    }

    private static void await(CountDownLatch latch) {
        try {
            // Bounded wait, so a latch never released cannot hold a server thread past 10 s.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    private static String whoami(String status) {
        return "{\"name\":\"CSServer\",\"status\":\"" + status + "\"}";
    }

    private String nextEvent() throws InterruptedException {
        // Null when nothing arrives within 10 s.
        String event = events.poll(10, TimeUnit.SECONDS);
        sleep(1000); // let late or cancelled probes settle before the next round
        events.clear(); // each later probe answer repeats the same report
        return event;
    }

    @Test
    public void hotspotWinsOverGatewayWhichWinsOverUpnp() throws Exception {
        // both have a box, the gateway answers last: the hotspot is taken
        answers.put("localhost", whoami("UP"));
        answers.put("127.0.0.1", "held:" + whoami("UP"));
        hosts.retryResolve();
        // Read directly, not via nextEvent, because the gateway answer is still held here.
        assertEquals("ready", events.poll(10, TimeUnit.SECONDS));
        assertTrue(hosts.isModeValid());
        assertEquals("localhost:" + port, hosts.currentBaseUrl());
        // Lets the gateway answer out after the hotspot has been taken.
        held.countDown();
        sleep(1000); // the late gateway answer changes nothing
        assertEquals("localhost:" + port, hosts.currentBaseUrl());

        // the hotspot has no box: the gateway is taken
        answers.remove("localhost");
        answers.put("127.0.0.1", whoami("UP"));
        hosts.retryResolve();
        assertEquals("ready", nextEvent());
        assertEquals("127.0.0.1:" + port, hosts.currentBaseUrl());

        // neither: no host; then the UPnP device of type CSServer shows up and is taken
        answers.clear();
        hosts.retryResolve();
        // Neither probe answers, so the listener gets a null response.
        assertEquals("response:null", nextEvent());
        Map<String, String> upnpAnswers = new ConcurrentHashMap<>();
        upnpAnswers.put("*", whoami("UP"));
        upnpBox = server(upnpAnswers);
        int upnpPort = upnpBox.getAddress().getPort();
        // This server answers every Host, so only its port tells it apart from the first one.
        hosts.onUpnpAdded("http://127.0.0.1:" + upnpPort + "/description.xml");
        assertEquals("ready", nextEvent());
        assertEquals("127.0.0.1:" + upnpPort, hosts.currentBaseUrl());
    }

    @Test
    public void bootingBoxIsReportedAndFoundOnTheRetry() throws Exception {
        answers.put("*", whoami("BOOTING"));
        hosts.retryResolve();
        assertEquals("response:BOOTING", nextEvent());

        answers.put("*", whoami("UP"));
        hosts.retryResolve();
        assertEquals("ready", nextEvent());
        assertTrue(hosts.isModeValid());
    }

    @Test
    public void offlineAndMobileModesUseTheEsgHost() throws Exception {
        // Custom host and port form the ESG base URL used when no box applies.
        HostManager.setCustomHost("127.0.0.1");
        HostManager.setCustomPort("9");
        answers.put("*", whoami("UP"));
        hosts.retryResolve();
        assertEquals("ready", nextEvent());

        for (int mode : new int[]{0, 4}) { // no network / mobile data
            hosts.setMode(mode);
            assertFalse(hosts.isModeValid());
            assertEquals("http://127.0.0.1:9/", hosts.getBaseUrl());
            assertEquals("http://127.0.0.1:9/v1/resources/?uri=a.png", hosts.getAssetUrl("a.png"));
        }
        // Reset so later tests see no custom host.
        HostManager.setCustomHost("");
        HostManager.setCustomPort("");
    }
}
