/*
 * Result of a file upload, fixed at construction as a code and a message; only the code has a
 * getter.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * 上传文件的结果
 */
public class ResponseMsg {

    private int code;
    private String msg;

    public ResponseMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
