/*
 * Holds one genre's text, read through a single getter.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SG 类型
 */
public class GenreInfo {

    private String text;

    public String getText() {
        return text;
    }
}
