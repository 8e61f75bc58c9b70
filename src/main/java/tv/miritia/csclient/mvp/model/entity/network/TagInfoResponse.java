/*
 * Holds one tag's name and numeric id, with tag_id mapped onto tagId.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TagInfoResponse {
    public String name;
    @SerializedName("tag_id")
    public int tagId;
}
