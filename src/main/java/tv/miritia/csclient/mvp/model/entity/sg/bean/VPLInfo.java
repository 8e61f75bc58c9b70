/*
 * Groups four lists of entries read from the CT, UC, VOD and BFP keys, with accessors and a debug
 * toString. Each list is independent and no cross-checks are made. Any key missing from the input
 * leaves its list null.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VPLInfo {
    /**
     * 频道信息
     */
    @SerializedName("CT")
    private List<CTInfo> cts;

    @SerializedName("UC")
    private List<UCInfo> ucInfos;

    @SerializedName("VOD")
    private List<VODInfo> vodInfos;

    @SerializedName("BFP")
    private List<BFPInfo> bfpInfos;

    public List<BFPInfo> getBfpInfos() {
        return bfpInfos;
    }

    public List<CTInfo> getCts() {
        return cts;
    }

    public List<UCInfo> getUcInfos() {
        return ucInfos;
    }

    public List<VODInfo> getVodInfos() {
        return vodInfos;
    }

    public void setBfpInfos(List<BFPInfo> bfpInfos) {
        this.bfpInfos = bfpInfos;
    }

    public void setCts(List<CTInfo> cts) {
        this.cts = cts;
    }

    public void setUcInfos(List<UCInfo> ucInfos) {
        this.ucInfos = ucInfos;
    }

    public void setVodInfos(List<VODInfo> vodInfos) {
        this.vodInfos = vodInfos;
    }

    @Override
    public String toString() {
        // Prints all four lists in declaration order. A null list appears as null, which tells a
        // missing key apart from an empty list, printed as [].
        return "VPLInfo{" +
                "cts=" + cts +
                ", ucInfos=" + ucInfos +
                ", vodInfos=" + vodInfos +
                ", bfpInfos=" + bfpInfos +
                '}';
    }
}
