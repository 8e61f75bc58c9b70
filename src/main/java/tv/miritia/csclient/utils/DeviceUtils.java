/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, formats
 * the Wi-Fi DHCP gateway as dotted text, and reads debug and log-upload flags. Every connectivity
 * check goes through activeNetwork and gives false when there is no service, no active network, or
 * it is not connected.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class DeviceUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static boolean isActiveType(Context context, int type) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked, so with Wi-Fi and mobile both up just the one the
        // system routes through reports true.
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return isActiveType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileNetwork(Context context) {
        return isActiveType(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isMobileConnected(Context context) {
        return isMobileNetwork(context);
    }

    public static boolean isEthernetConnected(Context context) {
        return isActiveType(context, ConnectivityManager.TYPE_ETHERNET);
    }

    /** WiFi 网关地址 (连接盒子热点时即盒子), 未连接时为 null */
    public static String getWifiIp(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        DhcpInfo dhcp = wm.getDhcpInfo();
        // A gateway of 0 means no DHCP lease, so null is returned.
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        int ip = dhcp.gateway;
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** 调试版本即开发模式 */
    public static boolean isDevMode(Context context) {
        // True only for builds marked debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isModeSupported(Context context) {
        return isDevMode(context);
    }

    /** 设置了日志上传地址时上传 */
    public static boolean isLogUploadEnabled(Context context) {
        // Null or empty server text turns upload off.
        return !TextUtils.isEmpty(LogNative.logServer);
    }
}
