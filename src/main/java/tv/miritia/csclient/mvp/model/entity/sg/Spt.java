/*
 * Holds a version number plus an Entry object and two lists, ItemList and PageList, each filled
 * from the JSON key of the same name.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.Entry;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

public class Spt {
    /**
     * This is a primitive int, so a missing version key reads 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("version")
    private int version;

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    @SerializedName("Entry")
    private Entry entry;

    /**
     * The list accessors hand out the stored reference, or null when the key was absent.
     */
    public List<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    @SerializedName("ItemList")
    private List<ItemList> itemList;

    public List<PageList> getPageList() {
        return pageList;
    }

    public void setPageList(List<PageList> pageList) {
        this.pageList = pageList;
    }

    @SerializedName("PageList")
    private List<PageList> pageList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
