/*
 * Status reply with a numeric code, a reason and two enable flags; Gson binds each one through the
 * explicit key on its field.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class CsServerNetworkStatus {

    @SerializedName("reason")
    private String reason;

    @SerializedName("status")
    private int status;

    /**
     * bcEnable and netEnable stay false when their keys are absent.
     */
    @SerializedName("bcEnable")
    private boolean bcEnable;

    @SerializedName("netEnable")
    private boolean netEnable;

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBcEnable() {
        return bcEnable;
    }

    public boolean isNetEnable() {
        return netEnable;
    }

    /**
     * Returns true only when status is exactly 0, so status 1 or -1 gives false; a missing status
     * key leaves the field at 0 and also reads as success.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public void setBcEnable(boolean bcEnable) {
        this.bcEnable = bcEnable;
    }

    public void setNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CsServerNetworkStatus{" +
                "reason=" + reason +
                ", status=" + status +
                ", bcEnable=" + bcEnable +
                ", netEnable=" + netEnable +
                '}';
    }
}
