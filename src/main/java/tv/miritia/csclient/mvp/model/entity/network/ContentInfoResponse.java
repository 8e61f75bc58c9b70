/*
 * Holds the infos array of a content info reply as a list of ContentResponse entries.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentInfoResponse {

    @SerializedName("infos")
    public List<ContentResponse> infoArray;

}
