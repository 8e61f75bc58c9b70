package tv.miritia.csclient.account;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;

class GatewayWhoamiCallback implements h.d_2<CsServerVersionResponse> {

    final HostManager host;

    GatewayWhoamiCallback(HostManager host) {
        this.host = host;
    }

    @Override
    public void a(h.b_2<CsServerVersionResponse> call, h.u<CsServerVersionResponse> response) {
        synchronized (host.lock) {
            CsServerVersionResponse body = response.a();
            if (body == null) {
                host.apCheckState = 3;
            } else {
                host.reset();
                host.cancelRequests();
                host.resolved = 2;
                host.apCheckState = 2;
                host.upnpResponse = body;
            }
            host.resolveHost();
            AppLogger.errorTagged("HostMgr", "whoami gateway onResponse: " + host.apCheckState);
        }
    }

    @Override
    public void a(h.b_2<CsServerVersionResponse> call, Throwable t) {
        synchronized (host.lock) {
            host.upnpResponse = null;
            host.apCheckState = 3;
            AppLogger.errorTagged("hostmgr", "search gateway onFailure: " + host.apCheckState);
            host.resolveHost();
        }
    }
}
