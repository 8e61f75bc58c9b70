/*
 * SG description entry: a text and an int type code, both filled from JSON.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SG 描述文本
 */
public class DescriptionInfo {

    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
