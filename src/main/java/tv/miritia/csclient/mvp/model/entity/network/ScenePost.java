/*
 * Write-only request body: the caller sets both values, and they are read only when the object is
 * serialized.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

// 查询用户的场景
public class ScenePost {

    // 用户id
    @SerializedName("user_id")
    private String userId;

    // 访问令牌
    @SerializedName("access_token")
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
