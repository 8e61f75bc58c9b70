/*
 * Holds a user's profile reply; Gson maps nickname, sex, head_image_url and user_id onto the
 * renamed Java fields.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserResponse {
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("sex")
    public int sex;
    @SerializedName("head_image_url")
    public String headImgUrl;
    @SerializedName("user_id")
    public String userId;
}
