/*
 * Satellite query reply: the inherited status and reason, plus a quality value as an int.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/satellite 的返回
 */
public class TMBoxSatellite extends CsServerResponse {

    /**
     * Raw int from the reply; it is 0 when the key is absent.
     */
    private int quality;

    public int getQuality() {
        return quality;
    }

    @Override
    public String toString() {
        return "TMBoxSatellite{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", quality=" + quality +
                '}';
    }
}
