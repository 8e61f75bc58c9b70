/*
 * Storage query reply: the inherited status and reason, plus the usable external space.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/storage 的返回
 */
public class TMBoxStorage extends CsServerResponse {

    /**
     * Held as a long, so sizes beyond the int range still fit.
     */
    private long outUsable;

    public long getOutUsable() {
        return outUsable;
    }

    @Override
    public String toString() {
        return "TMBoxStorage{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", outUsable=" + outUsable +
                '}';
    }
}
