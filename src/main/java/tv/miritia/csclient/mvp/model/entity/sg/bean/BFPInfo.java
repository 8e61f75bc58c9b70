/*
 * Entry for a box-cached film in the VPL. It links an SG content id ref and a global file id to
 * the film's play URLs, download URL and weight, and all of them are read-only.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VPL 中的盒子缓存电影（BFP）
 */
public class BFPInfo {

    private String sgContentIdRef;
    private long globalFileId;
    @SerializedName("PlayUrl")
    private List<String> playUrl;
    private String downloadUrl;
    private int weight;

    public String getSgContentIdRef() {
        return sgContentIdRef;
    }

    public long getGlobalFileId() {
        return globalFileId;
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
