/*
 * Records the result of a whoami request on the shared HostManager and then calls resolveHost. A
 * non-null body resets the manager, cancels its other requests, sets resolved and apCheckState to
 * 2, and stores the body in upnpResponse. A null body sets apCheckState to 3; a failure also
 * clears upnpResponse.
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;

class GatewayWhoamiCallback implements Callback<CsServerVersionResponse> {

    final HostManager host;

    GatewayWhoamiCallback(HostManager host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
        // Holding host.lock keeps these writes and the resolve step from interleaving with the
        // sibling whoami callbacks, which lock the same object.
        synchronized (host.lock) {
            CsServerVersionResponse body = response.body();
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
    public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
        synchronized (host.lock) {
            host.upnpResponse = null;
            host.apCheckState = 3;
            AppLogger.errorTagged("hostmgr", "search gateway onFailure: " + host.apCheckState);
            host.resolveHost();
        }
    }
}
