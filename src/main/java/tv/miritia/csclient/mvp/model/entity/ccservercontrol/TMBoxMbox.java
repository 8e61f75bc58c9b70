/*
 * Box information reply: besides the inherited status and reason, it carries the build serial and
 * the ROM version as strings. Each stays null if the reply omits it.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/mbox 的返回
 */
public class TMBoxMbox extends CsServerResponse {

    private String buildSerial;
    private String romVersion;

    public String getBuildSerial() {
        return buildSerial;
    }

    public String getRomVersion() {
        return romVersion;
    }

    @Override
    public String toString() {
        // Prints all four values, including the two inherited through their getters.
        return "TMBoxMbox{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", buildSerial=" + buildSerial +
                ", romVersion=" + romVersion +
                '}';
    }
}
