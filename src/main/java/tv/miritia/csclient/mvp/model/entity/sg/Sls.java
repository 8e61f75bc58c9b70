/*
 * Pairs a UserServiceDescriptionInfo with a VPLInfo, read from the JSON keys
 * UserServiceDescription and VPL.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import tv.miritia.csclient.mvp.model.entity.sg.bean.UserServiceDescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

public class Sls {
    @SerializedName("UserServiceDescription")
    private UserServiceDescriptionInfo userServiceDescriptionInfo;
    @SerializedName("VPL")
    private VPLInfo vplInfo;

    public UserServiceDescriptionInfo getUserServiceDescriptionInfo() {
        return userServiceDescriptionInfo;
    }

    public void setUserServiceDescriptionInfo(UserServiceDescriptionInfo userServiceDescriptionInfo) {
        this.userServiceDescriptionInfo = userServiceDescriptionInfo;
    }

    /**
     * Returns the stored reference, or null when the VPL key was missing from the JSON.
     */
    public VPLInfo getVplInfo() {
        return vplInfo;
    }

    public void setVplInfo(VPLInfo vplInfo) {
        this.vplInfo = vplInfo;
    }
}
