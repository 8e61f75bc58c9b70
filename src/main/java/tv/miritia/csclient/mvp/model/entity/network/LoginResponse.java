/*
 * Login payload returned in LoginServerResponse.data: the user id, the access token and its expiry
 * time, profile fields, and the user's scenes, custom scenes, tags and favourites as nested lists.
 * Every field has an explicit JSON key. A list whose key is absent stays null rather than empty,
 * and so does any string field.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    // 用户id
    @SerializedName("user_id")
    public String userId;

    // 访问令牌
    @SerializedName("access_token")
    public String accessToken;

    // token过期时间
    @SerializedName("token_expire_time")
    public long tokenExpireTime;

    // 昵称
    @SerializedName("nickname")
    public String nickName;

    // 性别
    @SerializedName("sex")
    public int sex;

    // 头像uri
    @SerializedName("head_image_url")
    public String headImgUrl;

    // 场景
    @SerializedName("scenes")
    public List<SceneInfoResponse> scenes;

    // 自定义场景图
    @SerializedName("custom_scenes")
    public List<SceneInfoResponse> customScenes;

    // 标签集
    @SerializedName("tags")
    public List<TagInfoResponse> tags;

    // 收藏列表
    @SerializedName("favorites")
    public List<FavouriteListInfoResponse> favorites;

}
