/*
 * Static holder of host and port strings for the hotspot, development, production and
 * user-configured servers, with host:port values joined by ':'. Hotspot and custom values are read
 * from preferences once, when the class initializes, with built-in fallbacks. The combined strings
 * are built at that same time and do not follow later changes to their parts.
 */
package tv.miritia.csclient.account;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.utils.PrefsUtil;

public class HostConfig {
    private static String hotspotHost = PrefsUtil.get(MiritiaApplication.context, AppConfig.boxHostnameKey, "192.168.43.1");
    private static String hotspotPort = PrefsUtil.get(MiritiaApplication.context, AppConfig.boxPortKey, "8899");
    private static String devHost = "dev-server.example";
    private static String devPort = "11080";
    public static String fesHost = "prod-server.example";
    public static String fesPort = "80";
    public static String customHost = PrefsUtil.get(MiritiaApplication.context, AppConfig.esgWwwHostnameKey, "");
    public static String customPort = PrefsUtil.get(MiritiaApplication.context, AppConfig.esgWwwPortKey, "");

    public static String hostPortSeparator = ":";
    public static String httpScheme = "http://";
    public static String pathSeparator = "/";
    private static String hotspotHostPort = hotspotHost + hostPortSeparator + hotspotPort;
    public static String devHostPort = devHost + hostPortSeparator + devPort;
    public static String fesHostPort = fesHost + hostPortSeparator + fesPort;
}
