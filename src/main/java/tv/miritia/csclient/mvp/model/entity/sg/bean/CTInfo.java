/*
 * Plain bean with ids, bandwidth, weight, a mode, a service reference string, start and end times,
 * and two URL lists.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTInfo {

    private int bw;
    private int ctsId;
    /**
     * The start and end times are longs, while the other numeric fields are ints; no unit is
     * implied or converted here.
     */
    private long endTime;
    private int inflateMode;
    private int issId;
    private String sgServiceIdRef;
    private long startTime;
    private int weight;
    /**
     * Only the two lists carry annotations, for the capitalized keys CtUrl and PlayUrl; the other
     * fields keep their Java names.
     */
    @SerializedName("CtUrl")
    private List<String> ctUrl;
    @SerializedName("PlayUrl")
    private List<String> playUrl;

    public int getBw() {
        return bw;
    }

    public void setBw(int bw) {
        this.bw = bw;
    }

    public int getCtsId() {
        return ctsId;
    }

    public void setCtsId(int ctsId) {
        this.ctsId = ctsId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getInflateMode() {
        return inflateMode;
    }

    public void setInflateMode(int inflateMode) {
        this.inflateMode = inflateMode;
    }

    public int getIssId() {
        return issId;
    }

    public void setIssId(int issId) {
        this.issId = issId;
    }

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public void setSgServiceIdRef(String sgServiceIdRef) {
        this.sgServiceIdRef = sgServiceIdRef;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this object; it is null
     * when the key was absent.
     */
    public List<String> getCtUrl() {
        return ctUrl;
    }

    public void setCtUrl(List<String> ctUrl) {
        this.ctUrl = ctUrl;
    }

    /**
     * Behaves like getCtUrl: the live list is returned, and the value is null if PlayUrl was never
     * set.
     */
    public List<String> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<String> playUrl) {
        this.playUrl = playUrl;
    }

}
