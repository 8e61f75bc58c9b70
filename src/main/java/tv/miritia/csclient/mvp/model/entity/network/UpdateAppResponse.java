/*
 * Holds an app update reply, with a version, a download link, a SHA-256 string, a timestamp and a
 * forced-update flag, behind plain getters and setters.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class UpdateAppResponse {
    private String download_url;
    private boolean force_update;
    private String sha256;
    private long timestamp;
    private String version;

    public String getDownload_url() {
        return download_url;
    }

    /**
     * The accessor names differ from the field: getIsForceUpdate and setIsForceUpdate read and
     * write force_update, and an unset flag reads false.
     */
    public boolean getIsForceUpdate() {
        return force_update;
    }

    public String getSha256() {
        return sha256;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setIsForceUpdate(boolean force_update) {
        this.force_update = force_update;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The force_update flag is left out of this text, so logs show only version, link, hash and
     * timestamp.
     */
    @Override
    public String toString() {
        return "UpdateAppResponse{" +
                "version='" + version + '\'' +
                ", download_url='" + download_url + '\'' +
                ", sha256='" + sha256 + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
