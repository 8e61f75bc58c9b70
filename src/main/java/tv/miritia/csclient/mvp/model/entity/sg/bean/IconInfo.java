/*
 * Holds one icon's URI string, read through a single getter.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SG 图标
 */
public class IconInfo {

    private String uri;

    public String getUri() {
        return uri;
    }
}
