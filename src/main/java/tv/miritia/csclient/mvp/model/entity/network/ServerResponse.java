/*
 * Common reply fields: Gson fills code from the JSON key error_code, and fills timestamp from
 * timestamp.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {
    @SerializedName("error_code")
    public int code;
    @SerializedName("timestamp")
    public long timestamp;
}
