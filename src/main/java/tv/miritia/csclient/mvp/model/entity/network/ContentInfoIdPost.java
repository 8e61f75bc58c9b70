/*
 * One id pair, a program number and an event id, sent inside the ids array of ContentInfoPost.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class ContentInfoIdPost {

    @SerializedName("program_number")
    public int programNumber;

    @SerializedName("event_id")
    public int eventId;

}
