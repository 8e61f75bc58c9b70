/*
 * Holds one name's text, read through a single getter.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SG 名称
 */
public class NameInfo {

    private String text;

    public String getText() {
        return text;
    }
}
