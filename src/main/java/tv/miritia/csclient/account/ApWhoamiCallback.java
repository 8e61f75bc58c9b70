/*
 * Records the result of one whoami request that returns a CsServerVersionResponse on the shared
 * HostManager, then asks the manager to resolve the host. A non-null body resets the manager,
 * cancels its other requests and stores the body as apResponse with apResponseState 2. A null body
 * or a failure only sets the state to 3; a failure also clears apResponse.
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.utils.AppLogger;

class ApWhoamiCallback implements Callback<CsServerVersionResponse> {

    final HostManager host;

    ApWhoamiCallback(HostManager host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
        // Every field write and the resolveHost call happen inside host.lock, the same lock the
        // other whoami callbacks take, so their updates can't interleave.
        synchronized (host.lock) {
            CsServerVersionResponse body = response.body();
            if (body == null) {
                host.apResponseState = 3;
            } else {
                host.reset();
                host.cancelRequests();
                host.resolved = 2;
                host.apResponseState = 2;
                host.apResponse = body;
            }
            host.resolveHost();
            AppLogger.debugTagged("HostMgr", "whoami ap onResponse: " + host.apResponseState);
        }
    }

    @Override
    public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
        synchronized (host.lock) {
            host.apResponse = null;
            host.apResponseState = 3;
            AppLogger.debugTagged("HostMgr", "whoami ap onFailure: " + host.apResponseState);
            host.resolveHost();
        }
    }
}
