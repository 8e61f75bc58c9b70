/*
 * One favourite entry, used in FavouriteListResponse and LoginResponse, holding a name, a
 * description and the content, program and event numbers.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class FavouriteListInfoResponse {

    // 名称
    public String name;

    // 简介
    public String description;

    // 内容中心id
    @SerializedName("content_id")
    public int contentId;

    // 节目号
    @SerializedName("program_number")
    public int programNumber;

    // 事件号
    @SerializedName("event_id")
    public int eventId;

    @SerializedName("time")
    public int favoriteTime;

    /**
     * Only the program number, event id and time appear in this output; name, description and
     * contentId are left out.
     */
    @Override
    public String toString() {
        return "FavouriteListInfoResponse{" +
                "programNumber=" + programNumber +
                ", eventId=" + eventId +
                ", favoriteTime=" + favoriteTime +
                '}';
    }
}
