/*
 * Battery query reply: the inherited status and reason, plus the level as an int.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/battery 的返回
 */
public class TMBoxBattery extends CsServerResponse {

    private int level;

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Replaces the base format so that level is printed after status and reason.
        return "TMBoxBattery{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", level=" + level +
                '}';
    }
}
