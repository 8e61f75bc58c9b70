/*
 * Holds one download-status record through plain getters and setters, with no validation or
 * derived values.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 一个 BFP（盒子缓存电影）条目的下载状态
 */
public class ItemBFPInfo {

    private long globalFileId;
    /**
     * Not clamped; a value such as 150 is stored as it is.
     */
    private int percentage;
    /**
     * download and bcStatus are int codes kept as given, and nothing here maps them to
     * downloadState.
     */
    private int download;
    private int bcStatus;
    private String playUrl;
    /**
     * Kept as text, so sorting or summing sizes needs parsing first.
     */
    private String size;
    private String netType;
    /**
     * Independent of the int download field; nothing keeps the two in step.
     */
    private String downloadState;

    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public int getBcStatus() {
        return bcStatus;
    }

    public void setBcStatus(int bcStatus) {
        this.bcStatus = bcStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }
}
