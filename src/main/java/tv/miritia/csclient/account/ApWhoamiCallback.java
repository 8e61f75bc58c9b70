package tv.miritia.csclient.account;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;

class ApWhoamiCallback implements h.d_2<CsServerVersionResponse> {

    final HostManager host;

    ApWhoamiCallback(HostManager host) {
        this.host = host;
    }

    @Override
    public void a(h.b_2<CsServerVersionResponse> call, h.u<CsServerVersionResponse> response) {
        synchronized (host.lock) {
            CsServerVersionResponse body = response.a();
            if (body == null) {
                host.apState = 3;
            } else {
                host.reset();
                host.cancelRequests();
                host.resolved = 2;
                host.apState = 2;
                host.apResponse = body;
            }
            host.resolveHost();
            AppLogger.debugTagged("HostMgr", "whoami ap onResponse: " + host.apState);
        }
    }

    @Override
    public void a(h.b_2<CsServerVersionResponse> call, Throwable t) {
        synchronized (host.lock) {
            host.apResponse = null;
            host.apState = 3;
            AppLogger.debugTagged("HostMgr", "whoami ap onFailure: " + host.apState);
            host.resolveHost();
        }
    }
}
