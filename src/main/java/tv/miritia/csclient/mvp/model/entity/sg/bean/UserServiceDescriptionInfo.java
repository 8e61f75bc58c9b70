/*
 * Describes one user service: a reference string into the Service Guide, a numeric service id, a
 * status flag, localized names and a list of service language identifiers. Gson fills Name and
 * ServiceLanguage through @SerializedName and matches the remaining fields by their Java names
 * under its default naming.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserServiceDescriptionInfo {

    /**
     * Stored as a plain string; nothing here resolves it against a ServiceInfo or checks that the
     * target exists.
     */
    private String sgServiceIdRef;
//    uint16, 服务标识符
    private int serviceId;
    private boolean serviceStatus;
    @SerializedName("Name")
    private List<NameInfo> nameInfoList;
    /**
     * 该字段包含指向所有用户服务描述器中用于引用此用户服务描述器所描述服务的音频和字幕要素的ServiceLanguage要素的标识符列表。
     */
    @SerializedName("ServiceLanguage")
    private List<String> serviceLanguage;

    public List<NameInfo> getNameInfoList() {
        return nameInfoList;
    }

    public int getServiceId() {
        return serviceId;
    }

    public List<String> getServiceLanguage() {
        return serviceLanguage;
    }

    public String getSgServiceIdRef() {
        return sgServiceIdRef;
    }

    public boolean isServiceStatus() {
        return serviceStatus;
    }

    public void setNameInfoList(List<NameInfo> nameInfoList) {
        this.nameInfoList = nameInfoList;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLanguage(List<String> serviceLanguage) {
        this.serviceLanguage = serviceLanguage;
    }

    public void setServiceStatus(boolean serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSgServiceIdRef(String sgServiceIdRef) {
        this.sgServiceIdRef = sgServiceIdRef;
    }

    @Override
    public String toString() {
        // Lists are appended through string concatenation, so a null list prints as null and a
        // present list prints whatever its elements' toString returns.
        return "UserServiceDescriptionInfo{" +
                "sgServiceIdRef='" + sgServiceIdRef + '\'' +
                ", serviceId=" + serviceId +
                ", serviceStatus=" + serviceStatus +
                ", nameInfoList=" + nameInfoList +
                ", serviceLanguage=" + serviceLanguage +
                '}';
    }
}
