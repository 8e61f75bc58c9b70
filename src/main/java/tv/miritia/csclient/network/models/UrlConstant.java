package tv.miritia.csclient.network.models;

import android.text.TextUtils;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 云端接口地址：取自设置 account_hostname / account_port，未设置时为本机
 */
public class UrlConstant {

    /**
     * Read once when the class loads; later setting changes are not picked up here.
     */
    private static String host = PrefsUtil.get(MiritiaApplication.context, AppConfig.accountHostnameKey, "");
    private static String port = PrefsUtil.get(MiritiaApplication.context, AppConfig.accountPortKey, "");

    public static String BASE_URL = "http://" + (TextUtils.isEmpty(host) ? "127.0.0.1" : host)
            + ":" + (TextUtils.isEmpty(port) ? "8080" : port);
}
