/*
 * Read-only pair of an int URL type and its URL, filled from JSON.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SLT 中 SLS(1)/SG(2)/SPT(3) 的地址
 */
public class SLTInetUrl {

    private int urlType;
    private String url;

    public int getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }
}
