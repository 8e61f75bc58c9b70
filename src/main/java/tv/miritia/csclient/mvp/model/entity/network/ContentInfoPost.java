/*
 * Body for ContentInfoService.getContentInfo, holding a user id and the ContentInfoIdPost pairs to
 * look up.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentInfoPost {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("ids")
    public List<ContentInfoIdPost> idArr;

}
