/*
 * Request body for creating a custom scene. @SerializedName fixes each JSON key whatever the field
 * names are, and the tag ids go out as a list of Integer.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 创建自定义场景
public class SceneCreatePost {

    // 用户id
    @SerializedName("user_id")
    public String userId;

    // 场景名
    @SerializedName("name")
    private String name;

    // 时长（秒）
    @SerializedName("duration")
    private int duration;

    // 标签id
    @SerializedName("content_tag_arr")
    private List<Integer> contentTagArr;

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The list reference is stored, not copied, so later changes the caller makes to it show up in
     * the body.
     */
    public void setContentTagArr(List<Integer> contentTagArr) {
        this.contentTagArr = contentTagArr;
    }
}
