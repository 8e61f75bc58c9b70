/*
 * One service's program schedule in SG: a single service reference plus a list of content
 * references, each bound to a capitalized JSON key through @SerializedName.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SG 节目表：一个服务的节目
 */
public class ScheduleInfo {

    @SerializedName("ServiceReference")
    private ServiceReferenceInfo serviceReference;
    /**
     * Stays null, not empty, when the key is missing.
     */
    @SerializedName("ContentReference")
    private List<ContentReference> contentReference;

    public ServiceReferenceInfo getServiceReference() {
        return serviceReference;
    }

    public List<ContentReference> getContentReference() {
        return contentReference;
    }
}
