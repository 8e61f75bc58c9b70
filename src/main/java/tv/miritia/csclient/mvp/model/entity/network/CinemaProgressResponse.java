/*
 * Progress report that extends CsServerResponse with a total length, a used length and a list of
 * per-file entries read from the progresses key. Each VodPercentagesBean records one file's ids, a
 * percentage, received and downloaded sizes, status and type codes, a play URL and a start time.
 * Gson binds the private fields by reflection, so the getters and setters matter only to code that
 * builds or reads instances by hand.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public class CinemaProgressResponse extends CsServerResponse {


    /**
     * allLen and usedLen are longs, so totals above the int range deserialize without overflow.
     */
    private long allLen;
    private long usedLen;
    /**
     * Binds the JSON array named progresses; when that key is absent the list stays null and
     * getVodPercentages returns null.
     */
    @SerializedName("progresses")
    private List<VodPercentagesBean> vodPercentages;

    public long getAllLen() {
        return allLen;
    }

    public long getUsedLen() {
        return usedLen;
    }

    public List<VodPercentagesBean> getVodPercentages() {
        return vodPercentages;
    }

    public void setAllLen(long allLen) {
        this.allLen = allLen;
    }

    public void setUsedLen(long usedLen) {
        this.usedLen = usedLen;
    }

    public void setVodPercentages(List<VodPercentagesBean> vodPercentages) {
        this.vodPercentages = vodPercentages;
    }

    /**
     * Prints the progress list, with each entry going through VodPercentagesBean.toString.
     */
    @Override
    public String toString() {
        return "CinemaProgressResponse{" +
                ", vodPercentages=" + vodPercentages +
                '}';
    }

    /**
     * Static so Gson can create entries without an outer instance.
     */
    public static class VodPercentagesBean {


        private long globalFileId;
        private String uri;
        /**
         * Percentage and download are ints kept as sent; nothing here derives percentage from
         * downloadSize and allSize or limits its range.
         */
        private int percentage;
        private int download;
        /**
         * The three sizes are longs, so values past 2147483647 fit; a total of 5000000000, for
         * example, stays exact.
         */
        private long bcRecvSize;
        private long downloadSize;
        private long allSize;
        private int bcStatus;
        private int fileType;
        private String playUrl;
        /**
         * The start time arrives as a string and is kept unparsed.
         */
        private String startTime;

        public long getAllSize() {
            return allSize;
        }

        public long getBcRecvSize() {
            return bcRecvSize;
        }

        public int getBcStatus() {
            return bcStatus;
        }

        public int getDownload() {
            return download;
        }

        public long getDownloadSize() {
            return downloadSize;
        }

        public int getFileType() {
            return fileType;
        }

        public long getGlobalFileId() {
            return globalFileId;
        }

        public int getPercentage() {
            return percentage;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUri() {
            return uri;
        }

        public void setAllSize(long allSize) {
            this.allSize = allSize;
        }

        public void setBcRecvSize(long bcRecvSize) {
            this.bcRecvSize = bcRecvSize;
        }

        public void setBcStatus(int bcStatus) {
            this.bcStatus = bcStatus;
        }

        public void setDownload(int download) {
            this.download = download;
        }

        public void setDownloadSize(long downloadSize) {
            this.downloadSize = downloadSize;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setGlobalFileId(long globalFileId) {
            this.globalFileId = globalFileId;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        /**
         * Prints all eleven fields of the entry in the order they are declared.
         */
        @Override
        public String toString() {
            return "VodPercentagesBean{" +
                    "globalFileId=" + globalFileId +
                    ", uri='" + uri + '\'' +
                    ", percentage=" + percentage +
                    ", download=" + download +
                    ", bcRecvSize=" + bcRecvSize +
                    ", downloadSize=" + downloadSize +
                    ", allSize=" + allSize +
                    ", bcStatus=" + bcStatus +
                    ", fileType=" + fileType +
                    ", playUrl='" + playUrl + '\'' +
                    ", startTime='" + startTime + '\'' +
                    '}';
        }
    }
}
