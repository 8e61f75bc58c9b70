/*
 * Request body for saving a scene; Gson writes the last three fields under the snake_case keys
 * named in their annotations.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class SceneSavePost {
    public String name;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("scene_id")
    public int sceneId;
    @SerializedName("user_id")
    public String userId;
}
