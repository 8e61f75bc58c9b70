/*
 * Request body that names a scene by its int id together with the user id and access token;
 * toString prints all three.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

// 根据用户id和场景id获取场景事件
public class SceneEventPost {

    // 用户id
    @SerializedName("user_id")
    public String userId;

    // 访问令牌
    @SerializedName("access_token")
    public String accessToken;

    // 场景id
    @SerializedName("scene_id")
    public int sceneId;

    @Override
    public String toString() {
        return "SceneEventPost{" +
                "userId='" + userId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", sceneId=" + sceneId +
                '}';
    }
}
