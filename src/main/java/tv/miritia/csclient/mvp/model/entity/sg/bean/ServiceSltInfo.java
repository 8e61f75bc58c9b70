/*
 * Holds one service entry of a service list table, read from JSON by Gson and exposed through
 * plain getters and setters. Channel numbers, category and sequence number are kept as unvalidated
 * ints. The SvcInetUrl and BroadcastSvcSignaling keys map to a nested list and a nested object.
 * Absent keys leave fields at Java defaults, so a missing list or signaling object comes back
 * null.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceSltInfo {

    //boolean, 服务描述器的服务是否需要宽带接入
    private boolean broadbandAccessRequired;

    @SerializedName("protected")

    private boolean protectedX;

    public boolean isProtectedX() {
        return protectedX;
    }

    public void setProtectedX(boolean aProtectedX) {
        protectedX = aProtectedX;
    }

//    boolean, 服务是否隐藏
    private boolean hidden;

//    uint16, 主信道号
    private int majorChannelNo;
//    uint16, 次信道号
    private int minorChannelNo;

//    uint8, 服务分类: 0:未定义, 1:ATSC A/65 PSIP 视频(实时), 2:ATSC A/65 PSIP 音频, 3:ATSC A/65 PSIP 数据广播, 4~255:保留
    private int serviceCategory;

//    uint16, 唯一服务标识符
    private int serviceId;

//    服务的短名称
    private String shortServiceName;

//    uint16, 服务顺序编号
    private int sltSvcSeqNum;

    /**
     * Bound to SvcInetUrl; it is null rather than empty when the key is missing, so iterate only
     * after a null check.
     */
    @SerializedName("SvcInetUrl")
    private List<SvcInetUrl> svcInetUrlList;

    @SerializedName("BroadcastSvcSignaling")
    private BroadcastSvcSignalingInfo broadcastSvcSignalingInfo;

    public boolean isBroadbandAccessRequired() {
        return broadbandAccessRequired;
    }

    public void setBroadbandAccessRequired(boolean broadbandAccessRequired) {
        this.broadbandAccessRequired = broadbandAccessRequired;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getMajorChannelNo() {
        return majorChannelNo;
    }

    public void setMajorChannelNo(int majorChannelNo) {
        this.majorChannelNo = majorChannelNo;
    }

    public int getMinorChannelNo() {
        return minorChannelNo;
    }

    public void setMinorChannelNo(int minorChannelNo) {
        this.minorChannelNo = minorChannelNo;
    }

    public int getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    /**
     * The uint16 value is held in an int, so the full 0 to 65535 range fits without the sign wrap
     * a Java short would give; no range check is done here.
     */
    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getShortServiceName() {
        return shortServiceName;
    }

    public void setShortServiceName(String shortServiceName) {
        this.shortServiceName = shortServiceName;
    }

    public int getSltSvcSeqNum() {
        return sltSvcSeqNum;
    }

    public void setSltSvcSeqNum(int sltSvcSeqNum) {
        this.sltSvcSeqNum = sltSvcSeqNum;
    }

    public List<SvcInetUrl> getSvcInetUrlList() {
        return svcInetUrlList;
    }

    public void setSvcInetUrlList(List<SvcInetUrl> svcInetUrlList) {
        this.svcInetUrlList = svcInetUrlList;
    }

    public BroadcastSvcSignalingInfo getBroadcastSvcSignalingInfo() {
        return broadcastSvcSignalingInfo;
    }

    public void setBroadcastSvcSignalingInfo(BroadcastSvcSignalingInfo broadcastSvcSignalingInfo) {
        this.broadcastSvcSignalingInfo = broadcastSvcSignalingInfo;
    }
}
