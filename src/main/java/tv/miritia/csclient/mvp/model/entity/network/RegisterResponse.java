/*
 * Registration reply holding only the user_id string, read into userId.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("user_id")
    public String userId;

}
