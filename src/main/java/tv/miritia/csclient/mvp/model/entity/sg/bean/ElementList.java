/*
 * Describes one element on a page. It has boxed Integer settings whose getters turn a missing
 * value into -1, an item reference, a Segue list and a Selected string list. clone copies every
 * field, then rebuilds the Segue list from per-item clones, so the copy can change its segues
 * without touching the source. Gson fills the fields from the annotated JSON keys, and setting a
 * value through a setter boxes it back into the field.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElementList implements Serializable,Cloneable {

    /**
     * Each setting is a boxed Integer, so a key missing from the JSON stays null instead of
     * becoming 0.
     */
    @SerializedName("autoPlay")
    private Integer autoPlay;
    @SerializedName("contentType")
    private Integer contentType;
    @SerializedName("designType")
    private Integer designType;
    @SerializedName("id")
    private Integer id;
    @SerializedName("itemIdRef")
    private String itemIdRef;
    @SerializedName("manage")
    private Integer manage;
    @SerializedName("placement")
    private Integer placement;
    @SerializedName("overType")
    private Integer overType;
    @SerializedName("invisible")
    private Integer invisible;
    @SerializedName("Segue")
    private List<Segue> segue;

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    /**
     * This field is placed below its accessors but maps to the JSON key Selected like the others.
     */
    @SerializedName("Selected")
    private List<String> selected;

    /**
     * super.clone copies each field by reference, so without the loop the clone and the source
     * would share one Segue list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ElementList elementList = (ElementList) super.clone();
        // The new list is used only when segues is non-null and non-empty; a null list stays null
        // in the copy, and an empty list is shared with the source.
        List<Segue> segueList = new ArrayList<>();
        List<Segue> segues = elementList.getSegue();
        if (segues != null && segues.size() >0){
            for (Segue segue : segues) {
                // Each segue is cloned separately; any CloneNotSupportedException from Segue
                // passes up to the caller.
                Segue segueClone = (Segue) segue.clone();
                segueList.add(segueClone);
            }
            // The selected list is not rebuilt, so the clone and the source still share the same
            // Selected list.
            elementList.setSegue(segueList);
        }
        return elementList;
    }

    /**
     * Returns -1 when autoPlay is null. For example, JSON without autoPlay gives -1, and
     * "autoPlay":0 gives 0.
     */
    public int getAutoPlay() {
        if (autoPlay == null) {
            return -1;
        } else {
            return autoPlay;
        }
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getContentType() {
        if (contentType == null) {
            return -1;
        } else {
            return contentType;
        }
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDesignType() {
        if (designType == null) {
            return -1;
        } else {
            return designType;
        }
    }

    public void setDesignType(int designType) {
        this.designType = designType;
    }

    /**
     * A missing id reads -1 here, so ids must not legitimately be -1 if callers use -1 to detect
     * absence.
     */
    public int getId() {
        if (id == null) {
            return -1;
        } else {
            return id;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Unlike the numeric getters, this returns null when itemIdRef is absent, with no default.
     */
    public String getItemIdRef() {
        return itemIdRef;
    }

    public void setItemIdRef(String itemIdRef) {
        this.itemIdRef = itemIdRef;
    }

    public int getManage() {
        if (manage == null) {
            return -1;
        } else {
            return manage;
        }
    }

    public void setManage(int manage) {
        this.manage = manage;
    }

    public int getPlacement() {
        if (placement == null) {
            return -1;
        } else {
            return placement;
        }
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public List<Segue> getSegue() {
        return segue;
    }

    public void setSegue(List<Segue> segue) {
        this.segue = segue;
    }

    public int getOverType() {
        if (overType == null) {
            return -1;
        } else {
            return overType;
        }
    }

    /**
     * This is the only setter that takes an Integer, so passing null makes getOverType return -1
     * again.
     */
    public void setOverType(Integer overType) {
        this.overType = overType;
    }

    public int getInvisible() {
        if (invisible == null) {
            return -1;
        } else {
            return invisible;
        }
    }

    /**
     * Taking a primitive int means this setter cannot put the field back to null; only a fresh
     * parse or a new object does that.
     */
    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }
}
