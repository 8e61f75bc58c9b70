/*
 * Holds a content type and an item id, and offers setters only, with no getters.
 */
package tv.miritia.csclient.mvp.model;

/**
 * 保存到盒子的电影的标签，以 JSON 作为 v1/managerBfp/save 的 tag
 */
public class BfpSaveTag {

    private int contentType;
    private String itemId;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
