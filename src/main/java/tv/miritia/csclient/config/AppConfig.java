/*
 * Static app-wide settings: five tab view ids, category action names, record and page limits,
 * preference key names for host, port and log-server settings, a 1000 ms interval, mode values, a
 * retry count and a path under the data directory. Apart from tabIds and lastPlayProgramDir the
 * fields are not final, so any code can reassign them.
 */
package tv.miritia.csclient.config;

import android.os.Environment;

import java.io.File;

import tv.miritia.csclient.R;

public class AppConfig {
    /**
     * Only the array reference is final; its elements can still be overwritten.
     */
    public static final int[] tabIds = new int[]{
            R.id.activity_qr,
            R.id.back_user,
            R.id.fastscan,
            R.id.activity_hc,
            R.id.exit_app
    };

    public static String actionRecommend = "action_category_recommend";
    public static String actionBroadcast = "action_category_broadcast";
    public static String actionTv = "action_category_tv";

    public static int maxRecords = 100;

    public static int pageSize = 10;

    public static String accountHostnameKey = "account_hostname";
    public static String accountPortKey = "account_port";
    public static String esgWwwHostnameKey = "esg_www_hostname";
    public static String esgWwwPortKey = "esg_www_port";
    public static String boxHostnameKey = "box_hostname";
    public static String boxPortKey = "box_port";
    public static String logServerKey = "log_server";

    public static long intervalMillis = 1000;

    public static String modeSwitchKey = "mode_switch";
    public static int defaultMode = 1;
    public static int initialState = 0;
    public static final String lastPlayProgramDir = Environment.getDataDirectory().getAbsolutePath() + File.separator + "last_play_program_dir";

    /** App显示模式，决定使用的数据库 */
    public static int MODE_MIRITIA = 0;
    public static int MODE_MIRITIA_SEA = 1;

    public static int retryCount = 15;
}
