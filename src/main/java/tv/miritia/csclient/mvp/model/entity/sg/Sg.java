/*
 * Container that Gson fills from a JSON object holding three arrays, Service, Schedule and
 * Content, each read into a typed list.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ScheduleInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceInfo;

public class Sg {
    /**
     * The capitalized JSON keys differ from the Java names, so renaming a field needs no change
     * here, but changing the annotation string does.
     */
    @SerializedName("Service")
    private List<ServiceInfo> serviceInfoList;
    @SerializedName("Schedule")
    private List<ScheduleInfo> schedule;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
     * other holder of this object.
     */
    public List<ContentInfo> getContent() {
        return content;
    }

    public void setContent(List<ContentInfo> content) {
        this.content = content;
    }

    /**
     * A field declared below its accessors works like any other field; Gson reads the annotation
     * wherever the field sits.
     */
    @SerializedName("Content")
    private List<ContentInfo> content;

    public List<ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public List<ScheduleInfo> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleInfo> schedule) {
        this.schedule = schedule;
    }

    /**
     * Each list is printed through its own toString, so the output also includes whatever text the
     * element classes produce.
     */
    @Override
    public String toString() {
        return "Sg{" +
                "serviceInfoList=" + serviceInfoList +
                ", schedule=" + schedule +
                ", content=" + content +
                '}';
    }
}
