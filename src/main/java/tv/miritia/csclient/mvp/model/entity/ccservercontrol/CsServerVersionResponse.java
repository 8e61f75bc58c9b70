/*
 * Reply to the box's identity query, with the name and status strings bound to their JSON keys.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import com.google.gson.annotations.SerializedName;

/**
 * whoami 的返回：name 为 "CSServer"，status 为 "UP"/"BOOTING"
 */
public class CsServerVersionResponse {

    @SerializedName("name")
    private String name;

    /**
     * The JSON status key lands in statusX, so it is read through getStatusX, not getStatus.
     */
    @SerializedName("status")
    private String statusX;

    public String getName() {
        return name;
    }

    public String getStatusX() {
        return statusX;
    }

    @Override
    public String toString() {
        return "CsServerVersionResponse{" +
                "name=" + name +
                ", status=" + statusX +
                '}';
    }
}
