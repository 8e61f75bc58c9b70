/*
 * Wraps the list of IconInfo entries found under the JSON key "ServiceIcon" for a service.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateExtService {
    @SerializedName("ServiceIcon")
    private List<IconInfo> serviceIconList;

    public List<IconInfo> getServiceIconList() {
        return serviceIconList;
    }

    public void setServiceIconList(List<IconInfo> serviceIconList) {
        this.serviceIconList = serviceIconList;
    }

    /**
     * Prints the list through its own toString, so the text of each entry comes from IconInfo.
     */
    @Override
    public String toString() {
        return "PrivateExtService{" + "serviceIconList=" + serviceIconList + '}';
    }
}
