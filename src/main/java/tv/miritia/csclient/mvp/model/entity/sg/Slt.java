/*
 * Holds three parts read from JSON: a Service list, a single SvcInetUrl object, and an SLTInetUrl
 * list.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.SLTInetUrl;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceSltInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.SvcInetUrl;

public class Slt {
    /**
     * Returns the live list, or null when the Service key was absent, since no default list is
     * created.
     */
    public List<ServiceSltInfo> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceSltInfo> serviceList) {
        this.serviceList = serviceList;
    }

    @SerializedName("Service")
    private List<ServiceSltInfo> serviceList;

    public SvcInetUrl getSvcInetUrl() {
        return svcInetUrl;
    }

    public void setSvcInetUrl(SvcInetUrl svcInetUrl) {
        this.svcInetUrl = svcInetUrl;
    }

    /**
     * Unlike the two lists, SvcInetUrl maps to one object, so the JSON must hold an object here,
     * not an array.
     */
    @SerializedName("SvcInetUrl")
    private SvcInetUrl svcInetUrl;

    /**
     * The lower-case s in the accessor names follows the field name sLTInetUrlList.
     */
    public List<SLTInetUrl> getsLTInetUrlList() {
        return sLTInetUrlList;
    }

    public void setsLTInetUrlList(List<SLTInetUrl> sLTInetUrlList) {
        this.sLTInetUrlList = sLTInetUrlList;
    }

    @SerializedName("SLTInetUrl")
    private List<SLTInetUrl> sLTInetUrlList;
}
