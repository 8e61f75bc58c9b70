/*
 * Plain bean of five int values: two ids and three protocol numbers.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class BroadcastSvcSignalingInfo {

    /**
     * All five fields are primitive ints and there are no annotations, so an unset value reads 0.
     * This differs from ElementList, where a missing value reads -1.
     */
    private int ctsId;
    private int issId;
    private int slsMajorProtocolVersion;
    private int slsMinorProtocolVersion;
    private int slsProtocol;

    public int getCtsId() {
        return ctsId;
    }

    public void setCtsId(int ctsId) {
        this.ctsId = ctsId;
    }

    public int getIssId() {
        return issId;
    }

    public void setIssId(int issId) {
        this.issId = issId;
    }

    /**
     * The major and minor version numbers are stored separately; nothing here combines them or
     * compares them.
     */
    public int getSlsMajorProtocolVersion() {
        return slsMajorProtocolVersion;
    }

    public void setSlsMajorProtocolVersion(int slsMajorProtocolVersion) {
        this.slsMajorProtocolVersion = slsMajorProtocolVersion;
    }

    public int getSlsMinorProtocolVersion() {
        return slsMinorProtocolVersion;
    }

    public void setSlsMinorProtocolVersion(int slsMinorProtocolVersion) {
        this.slsMinorProtocolVersion = slsMinorProtocolVersion;
    }

    public int getSlsProtocol() {
        return slsProtocol;
    }

    public void setSlsProtocol(int slsProtocol) {
        this.slsProtocol = slsProtocol;
    }
}
