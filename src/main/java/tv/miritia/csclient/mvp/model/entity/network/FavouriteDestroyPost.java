/*
 * Body for removing several favourites in one request: the user id, the access token and a list of
 * FavouriteDestroyInfoPost items under the ids key.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 删除收藏
public class FavouriteDestroyPost {

    // 用户id
    @SerializedName("user_id")
    public String userId;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("ids")
    public List<FavouriteDestroyInfoPost> idArr;

}
