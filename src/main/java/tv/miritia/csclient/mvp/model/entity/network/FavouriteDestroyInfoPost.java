/*
 * One item to remove, sent inside the ids array of FavouriteDestroyPost; its three ints default to
 * 0 when unset.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class FavouriteDestroyInfoPost {

    // 内容中心id
    @SerializedName("content_id")
    public int contentId;

    // 节目号
    @SerializedName("program_number")
    public int programNumber;

    // 事件号
    @SerializedName("event_id")
    public int eventId;

}
