/*
 * Records the result of a whoami request on the shared HostManager under its lock. A non-null body
 * resets the manager, cancels its other requests, sets resolved and upnpState to 2, stores the
 * body in customResponse and resolves the host. A null body only sets upnpState to 3, without
 * calling resolveHost. A failure clears customResponse, sets 3 and resolves.
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;

class UpnpWhoamiCallback implements Callback<CsServerVersionResponse> {
    final HostManager host;

    UpnpWhoamiCallback(HostManager host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
        // host.lock is the same object the other whoami callbacks lock, so these updates can't
        // interleave with theirs.
        synchronized (host.lock) {
            CsServerVersionResponse body = response.body();
            if (body == null) {
                host.upnpState = 3;
            } else {
                host.reset();
                host.cancelRequests();
                host.resolved = 2;
                host.upnpState = 2;
                host.customResponse = body;
                host.resolveHost();
            }

            AppLogger.debugTagged("HostMgr", "whoami upnp onResponse: " + host.upnpState);
        }
    }

    @Override
    public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
        synchronized (host.lock) {
            host.customResponse = null;
            host.upnpState = 3;
            AppLogger.debugTagged("HostMgr", "whoami upnp onFailure: " + host.upnpState);
            host.resolveHost();
        }
    }

}
