/*
 * Device status query reply: the inherited status and reason, plus an overheat value.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/deviceStatus 的返回
 */
public class TMBoxDeviceStatus extends CsServerResponse {

    /**
     * Kept as a raw int; this class does not interpret it.
     */
    private int overheat;

    public int getOverheat() {
        return overheat;
    }

    @Override
    public String toString() {
        return "TMBoxDeviceStatus{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", overheat=" + overheat +
                '}';
    }
}
