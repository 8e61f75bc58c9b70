/*
 * Describes one navigation link parsed from JSON: the item, target page, overlay page, action and
 * element reference, with the two numbers boxed so that a missing key reads back as -1. It can be
 * serialized and cloned.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Segue implements Serializable, Cloneable {

    /**
     * A shallow copy is enough here, because every field is a String or Integer, and both are
     * immutable, so the copy and the source cannot change each other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @SerializedName("item")
    private String item;
    @SerializedName("pageIdRef")
    private String pageIdRef;
    @SerializedName("action")
    private Integer action;
    @SerializedName("elementIdRef")
    private Integer elementIdRef;
    @SerializedName("overPageIdRef")
    private String overPageIdRef;

    /**
     * Returns -1 when "action" is absent; for {"action":5} it returns 5. Since setAction takes
     * only an int, a stored action cannot be reset to null.
     */
    public int getAction() {
        return action == null ? -1 : action;
    }

    /**
     * The same -1 rule applies, but setElementIdRef takes an Integer, so passing null makes this
     * return -1 again.
     */
    public int getElementIdRef() {
        return elementIdRef == null ? -1 : elementIdRef;
    }

    public String getItem() {
        return item;
    }

    public String getOverPageIdRef() {
        return overPageIdRef;
    }

    public String getPageIdRef() {
        return pageIdRef;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setElementIdRef(Integer elementIdRef) {
        this.elementIdRef = elementIdRef;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setOverPageIdRef(String overPageIdRef) {
        this.overPageIdRef = overPageIdRef;
    }

    public void setPageIdRef(String pageIdRef) {
        this.pageIdRef = pageIdRef;
    }


}
