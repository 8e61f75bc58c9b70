/*
 * Reply listing the terminals connected to the box, as ClientsBean entries added to the inherited
 * status and reason.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import java.util.List;

/**
 * v1/showConnected 的返回：连接到盒子的终端
 */
public class TMBoxShowConnected extends CsServerResponse {

    /**
     * Stays null, not empty, when the reply has no clients key, so iterating it unchecked throws.
     */
    private List<ClientsBean> clients;

    public List<ClientsBean> getClients() {
        return clients;
    }

    @Override
    public String toString() {
        return "TMBoxShowConnected{" +
                "status=" + getStatus() +
                ", reason=" + getReason() +
                ", clients=" + clients +
                '}';
    }

    public static class ClientsBean {
    }
}
