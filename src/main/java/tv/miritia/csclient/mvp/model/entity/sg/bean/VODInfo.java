/*
 * On-demand entry shaped like BFPInfo but without the global file id: a content id ref, play URLs,
 * a download URL and a weight, all read-only.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VPL 中的点播内容
 */
public class VODInfo {

    private String sgContentIdRef;
    @SerializedName("PlayUrl")
    private List<String> playUrl;
    private String downloadUrl;
    private int weight;

    public String getSgContentIdRef() {
        return sgContentIdRef;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getWeight() {
        return weight;
    }
}
