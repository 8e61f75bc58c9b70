/*
 * Adds channel-level data to the shared fields: its program list, signalling info, channel
 * numbers, several flags and naming. These fields are not transient, so Gson includes them by
 * default. Only the program list has a getter; every other field here has a setter only and cannot
 * be read back through this class.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.BroadcastSvcSignalingInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

/**
 * 频道（SLT/SG Service + SLS）
 */
public class ProgramEntity extends BaseEntity {

    /**
     * Stored and returned as the same reference, and null until set.
     */
    private List<EventEntity> eventEntities;
    private boolean onlySptContent;
    /**
     * A primitive int that defaults to 0 until set.
     */
    private int serviceId;
    private BroadcastSvcSignalingInfo broadcastSvcSignaling;
    private boolean protectedX;
    /**
     * The major and minor numbers are separate ints that both default to 0; nothing here combines
     * them.
     */
    private int majorChannelNo;
    private int minorChannelNo;
    private String shortServiceName;
    /**
     * The boolean flags default to false until set.
     */
    private boolean hidden;
    private boolean broadbandAccessRequired;
    private String globalServiceID;
    private boolean emergency;
    /**
     * Holds boxed Integers, so an element can be null.
     */
    private List<Integer> serviceTypes;
    private boolean serviceStatus;
    /**
     * Kept apart from the inherited nameInfos; both are NameInfo lists and nothing here links
     * them.
     */
    private List<NameInfo> slsName;
    private List<String> serviceLanguage;
    /**
     * Null until set.
     */
    private VPLInfo vpl;

    public List<EventEntity> getEventEntities() {
        return eventEntities;
    }

    public void setEventEntities(List<EventEntity> eventEntities) {
        this.eventEntities = eventEntities;
    }

    public void setOnlySptContent(boolean onlySptContent) {
        this.onlySptContent = onlySptContent;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setBroadcastSvcSignaling(BroadcastSvcSignalingInfo broadcastSvcSignaling) {
        this.broadcastSvcSignaling = broadcastSvcSignaling;
    }

    public void setProtectedX(boolean protectedX) {
        this.protectedX = protectedX;
    }

    public void setMajorChannelNo(int majorChannelNo) {
        this.majorChannelNo = majorChannelNo;
    }

    public void setMinorChannelNo(int minorChannelNo) {
        this.minorChannelNo = minorChannelNo;
    }

    public void setShortServiceName(String shortServiceName) {
        this.shortServiceName = shortServiceName;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setBroadbandAccessRequired(boolean broadbandAccessRequired) {
        this.broadbandAccessRequired = broadbandAccessRequired;
    }

    public void setGlobalServiceID(String globalServiceID) {
        this.globalServiceID = globalServiceID;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public void setServiceTypes(List<Integer> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setServiceStatus(boolean serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSlsName(List<NameInfo> slsName) {
        this.slsName = slsName;
    }

    public void setServiceLanguage(List<String> serviceLanguage) {
        this.serviceLanguage = serviceLanguage;
    }

    public void setVpl(VPLInfo vpl) {
        this.vpl = vpl;
    }
}
