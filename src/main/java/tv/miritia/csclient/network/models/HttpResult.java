/*
 * Holds a response body that Gson parses from the JSON keys code and data. Callers read both
 * through getters, and TransformUtils rejects any nonzero code.
 */
package tv.miritia.csclient.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * 云端接口的统一返回：code 为 0 表示成功，data 为结果
 */
public class HttpResult<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
