/*
 * Account update body carrying only the nickname, keyed nickname in JSON.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class AccountUpdatePost {

    @SerializedName("nickname")
    public String nickName;

}
