/*
 * Scene tag with an id, a name and a selected flag; the flag starts false and changes only through
 * setSelected, so marking tags never touches id or name.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 场景标签
 */
public class TagInfo {

    private int tagId;
    private String name;
    private boolean selected;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
