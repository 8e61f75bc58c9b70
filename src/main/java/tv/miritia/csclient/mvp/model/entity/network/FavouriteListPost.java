/*
 * Paged favourites request; page and count carry no @SerializedName, so they go out under their
 * own names.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

// 获取当前用户所有的收藏
public class FavouriteListPost {

    // 用户id
    @SerializedName("user_id")
    public String userId;

    @SerializedName("access_token")
    public String accessToken;

    public int page;

    public int count;

}
