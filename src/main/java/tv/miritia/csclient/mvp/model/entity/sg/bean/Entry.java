/*
 * SPT entry point: four read-only strings, for the main page, category, default play id and
 * weather id.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SPT 入口
 */
public class Entry {

    private String main;
    private String category;
    private String defaultPlayId;
    private String weatherId;

    public String getMain() {
        return main;
    }

    public String getCategory() {
        return category;
    }

    public String getDefaultPlayId() {
        return defaultPlayId;
    }

    public String getWeatherId() {
        return weatherId;
    }
}
