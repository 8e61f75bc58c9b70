/*
 * Represents one page parsed from JSON by Gson: an id, an "invisible" flag that reads as -1 when
 * absent, a list of ElementList entries and design-filter strings, plus overPageId, which carries
 * no JSON mapping. It can be serialized and cloned, and clone copies the element list more deeply
 * than the other fields.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageList implements Serializable, Cloneable {

    @SerializedName("invisible")
    private Integer invisible;
    @SerializedName("id")
    private String id;
    @SerializedName("ElementList")
    private List<ElementList> elementList;
    @SerializedName("DesignFilter")
    private List<String> designFilter;
    private String overPageId;

    /**
     * Starts with a shallow copy, then builds a new list with each element's own clone, so editing
     * an element in the copy leaves the source page's element as it was; a null or empty list is
     * left shared as-is, and designFilter is always shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PageList pageList = (PageList) super.clone();
        List<ElementList> elementList1 = new ArrayList<>();
        List<ElementList> elementList = pageList.getElementList();
        if (elementList != null && elementList.size() > 0) {
            for (ElementList element : elementList) {
                ElementList elementList2 = (ElementList) element.clone();
                elementList1.add(elementList2);
            }
            pageList.setElementList(elementList1);
        }
        return pageList;
    }

    public List<String> getDesignFilter() {
        return designFilter;
    }

    public List<ElementList> getElementList() {
        return elementList;
    }

    public String getId() {
        return id;
    }

    public int getInvisible() {
        return invisible == null ? -1 : invisible;
    }

    public String getOverPageId() {
        return overPageId;
    }

    public void setDesignFilter(List<String> designFilter) {
        this.designFilter = designFilter;
    }

    public void setElementList(List<ElementList> elementList) {
        this.elementList = elementList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public void setOverPageId(String overPageId) {
        this.overPageId = overPageId;
    }

    public void setInvisible(Integer invisible) {
        this.invisible = invisible;
    }

}
