/*
 * Bean holding a content id, a numeric file id and a tag; the getters and setters are plain, and
 * Gson reads and writes the private fields directly by name.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class CSServerVodPost {

    private String globalContentId;
    private long globalFileId;
    private String tag;

    public String getGlobalContentId() {
        return globalContentId;
    }

    public void setGlobalContentId(String globalContentId) {
        this.globalContentId = globalContentId;
    }

    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
