/*
 * Unicast channel entry: an SG service id ref and its play URLs, read from the capitalized PlayUrl
 * key.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VPL 中的单播频道
 */
public class UCInfo {

    private String sgServiceIdRef;
    @SerializedName("PlayUrl")
    private List<String> playUrl;

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }
}
