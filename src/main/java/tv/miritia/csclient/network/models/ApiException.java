/*
 * Checked exception that pairs a wrapped cause with a numeric error code; the message field is
 * left unset here.
 */
package tv.miritia.csclient.network.models;

public class ApiException extends Exception {

    /** 获取错误号码. */
    public int code;

    /** 获取错误消息. */
    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
