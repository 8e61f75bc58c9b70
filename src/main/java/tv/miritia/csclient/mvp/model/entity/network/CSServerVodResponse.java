/*
 * Response holding a status code, a reason text and a list of VodContent entries, each describing
 * one file by its ids, play URL, type codes, size and progress. Gson fills the private fields by
 * reflection, using their Java names as keys, so renaming a field changes which JSON key it binds
 * to. The setters only assign and the getters only return, with no validation or copying.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

public class CSServerVodResponse {


    /**
     * Status and reason are stored exactly as the JSON sends them; no method here interprets the
     * status value.
     */
    private int status;
    private String reason;
    /**
     * Stays null when the JSON has no contents key; the getter returns this same list object, so a
     * caller that changes it changes this response.
     */
    private List<VodContent> contents;

    public List<VodContent> getContents() {
        return contents;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public void setContents(List<VodContent> contents) {
        this.contents = contents;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Concatenating contents calls the list's toString, which prints each VodContent through its
     * own toString; a null list prints as null.
     */
    @Override
    public String toString() {
        return "CSServerVodResponse{" +
                "status=" + status +
                ", reason='" + reason + '\'' +
                ", contents=" + contents +
                '}';
    }

    /**
     * Static nested class, so Gson can create entries without an enclosing CSServerVodResponse
     * instance.
     */
    public static class VodContent {

        private long globalFileId;
        private String playUrl;
        private String globalContentId;
        private int fileType;
        private int diskType;
        /**
         * Held as an int: a JSON value beyond the int range makes Gson's parsing fail.
         */
        private int size;
        private int progress;
        /**
         * A long, unlike size, so it can hold values beyond the int range.
         */
        private long insertTime;
        private int bcStatus;
        private String tag;

        public int getBcStatus() {
            return bcStatus;
        }

        public int getDiskType() {
            return diskType;
        }

        public int getFileType() {
            return fileType;
        }

        public String getGlobalContentId() {
            return globalContentId;
        }

        public long getGlobalFileId() {
            return globalFileId;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getProgress() {
            return progress;
        }

        public int getSize() {
            return size;
        }

        public String getTag() {
            return tag;
        }

        public void setBcStatus(int bcStatus) {
            this.bcStatus = bcStatus;
        }

        public void setDiskType(int diskType) {
            this.diskType = diskType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setGlobalContentId(String globalContentId) {
            this.globalContentId = globalContentId;
        }

        public void setGlobalFileId(long globalFileId) {
            this.globalFileId = globalFileId;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "VodContent{" +
                    "globalFileId=" + globalFileId +
                    ", playUrl='" + playUrl + '\'' +
                    ", globalContentId='" + globalContentId + '\'' +
                    ", fileType=" + fileType +
                    ", diskType=" + diskType +
                    ", size=" + size +
                    ", progress=" + progress +
                    ", insertTime=" + insertTime +
                    ", bcStatus=" + bcStatus +
                    '}';
        }
    }
}
