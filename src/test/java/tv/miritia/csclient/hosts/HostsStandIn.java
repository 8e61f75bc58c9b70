package tv.miritia.csclient.hosts;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * Runs stubs/hosts/standin.py (box, cloud and ESG host in one process on 127.0.0.1, any free port) for a test,
 * points the app's host settings at it and reads its stand-in-only state (GET /standin).
 */
public final class HostsStandIn implements AutoCloseable {
    private final Process process;
    public final int port;

    private HostsStandIn(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    public static HostsStandIn start() throws IOException {
        // Argument 0 asks the script for any free port; its stderr goes to the test's own output.
        Process p = new ProcessBuilder("python3", "stubs/hosts/standin.py", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The first stdout line is the bound port. This blocks until that line is written or the
        // process exits.
        String first = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // Null means stdout closed without a line, so the script ended before binding.
        if (first == null) {
            p.destroy();
            throw new IOException("hosts stand-in did not start");
        }
        // The line may carry trailing whitespace, so it is trimmed before parsing.
        return new HostsStandIn(p, Integer.parseInt(first.trim()));
    }

    /** The app's settings for the box, the cloud and the ESG host, all at the stand-in. */
    public void pointApp(Context context) {
        // The port settings are stored as strings.
        String port = String.valueOf(this.port);
        PrefsUtil.put(context, AppConfig.boxHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.boxPortKey, port);
        PrefsUtil.put(context, AppConfig.accountHostnameKey, "127.0.0.1");
        PrefsUtil.put(context, AppConfig.accountPortKey, port);
        // HostManager is given the host and port directly as well as through the saved settings.
        HostManager.setCustomHost("127.0.0.1");
        HostManager.setCustomPort(port);
    }

    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** {"sms": last SMS code issued, "requests": ["GET whoami", ...]} */
    public JsonObject state() throws IOException {
        // Each call is itself logged as "GET standin"; AccountJobsTest.requests drops those
        // entries.
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/standin").openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }

    @Override
    public void close() {
        // The script is stopped even when a test fails, as long as this is used in
        // try-with-resources.
        process.destroy();
    }
}
