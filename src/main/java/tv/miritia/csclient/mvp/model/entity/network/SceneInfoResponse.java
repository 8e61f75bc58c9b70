/*
 * Carries one scene as parsed by Gson: its id, name, duration and icon URL. SerializedName maps
 * the JSON keys scene_id and icon_url onto the camel-case fields.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

/**
 * 场景（登录返回的 scenes/custom_scenes，创建场景的返回）
 */
public class SceneInfoResponse {

    @SerializedName("scene_id")
    public int sceneId;

    public String name;

    public int duration;

    @SerializedName("icon_url")
    public String iconUrl;

    public int getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
