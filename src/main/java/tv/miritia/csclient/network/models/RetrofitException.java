/*
 * Unchecked exception for non-zero server result codes. The int constructor maps the code to a
 * localised string resource and keeps the code in errcode.
 */
package tv.miritia.csclient.network.models;

import android.os.Looper;
import android.util.Log;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 自定义Retrofit请求失败的异常
 */

public class RetrofitException extends RuntimeException {

    public int errcode;

    public RetrofitException(int errcode) {
        // The message is resolved before super runs, which is why getErrorMessage is static, and
        // errcode is set afterwards. Example: 20001 becomes server_error_20001, while 42 falls
        // through to server_error_unknown.
        this(getErrorMessage(errcode));
        this.errcode = errcode;
    }

    /**
     * 获取响应错误服务器消息
     */
    private static String getErrorMessage(int errcode) {
        // Strings are read through MiritiaApplication.context, which must already be set.
        String msg;
        switch (errcode) {
            case 10000:
                msg = MiritiaApplication.context.getString(R.string.server_error_10000);
                break;
            case 30000:
                msg = MiritiaApplication.context.getString(R.string.server_error_30000);
                break;
            case 100:
                msg = MiritiaApplication.context.getString(R.string.server_error_100);
                break;
            case 101:
                msg = MiritiaApplication.context.getString(R.string.server_error_101);
                break;
            case 102:
                msg = MiritiaApplication.context.getString(R.string.server_error_102);
                break;
            case 20000:
                msg = MiritiaApplication.context.getString(R.string.server_error_20000);
                break;
            case 20001:
                msg = MiritiaApplication.context.getString(R.string.server_error_20001);
                break;
            case 20002:
                msg = MiritiaApplication.context.getString(R.string.server_error_20002);
                break;
            case 20003:
                msg = MiritiaApplication.context.getString(R.string.server_error_20003);
                break;
            case 20004:
                msg = MiritiaApplication.context.getString(R.string.server_error_20004);
                break;
            default:
                msg = MiritiaApplication.context.getString(R.string.server_error_unknown);
                break;
        }
        return msg;
    }

    /**
     * Prepares a Looper on the calling thread and then blocks in Looper.loop(), so the call does
     * not return on that thread. Looper.prepare throws if the thread already has a Looper.
     */
    private static void showToast(final String msg) {
        Looper.prepare();
        ToastUtil.showToast(msg);
        Log.e("ContentValues", "getErrorMessage: msg=" + msg);
        Looper.loop();
    }

    /**
     * For a custom message; errcode keeps its default value of 0.
     */
    public RetrofitException(String message) {
        super(message);
    }
}
