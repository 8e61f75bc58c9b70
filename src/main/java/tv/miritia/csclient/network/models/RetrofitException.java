package tv.miritia.csclient.network.models;

import android.os.Looper;
import android.util.Log;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 自定义Retrofit请求失败的异常
 */

public class RetrofitException extends RuntimeException {

    public int errcode;

    public RetrofitException(int errcode) {
        this(getErrorMessage(errcode));
        this.errcode = errcode;
    }

    /**
     * 获取响应错误服务器消息
     */
    private static String getErrorMessage(int errcode) {
        String msg;
        switch (errcode) {
            case 10000:
                msg = MiritiaApplication.context.getString(2131624089);
                break;
            case 30000:
                msg = MiritiaApplication.context.getString(2131624264);
                break;
            case 100:
                msg = MiritiaApplication.context.getString(2131624322);
                break;
            case 101:
                msg = MiritiaApplication.context.getString(2131624323);
                break;
            case 102:
                msg = MiritiaApplication.context.getString(2131624325);
                break;
            case 20000:
                msg = MiritiaApplication.context.getString(2131624352);
                break;
            case 20001:
                msg = MiritiaApplication.context.getString(2131624353);
                break;
            case 20002:
                msg = MiritiaApplication.context.getString(2131624176);
                break;
            case 20003:
                msg = MiritiaApplication.context.getString(2131624358);
                break;
            case 20004:
                msg = MiritiaApplication.context.getString(2131624359);
                break;
            default:
                msg = MiritiaApplication.context.getString(2131624081);
                break;
        }
        return msg;
    }

    private static void showToast(final String msg) {
        Looper.prepare();
        ToastUtil.showToast(msg);
        Log.e("ContentValues", "getErrorMessage: msg=" + msg);
        Looper.loop();
    }

    public RetrofitException(String message) {
        super(message);
    }
}
