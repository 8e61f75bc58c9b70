/*
 * Handles the spt response under manager.lock, storing a non-null body in manager.sgInfo. Unlike
 * the slt, sls and sg callbacks, both a null body and onFailure set state 3 and still call
 * publish() instead of notifyFailed().
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.utils.AppLogger;

class SptCallback implements Callback<Spt> {
    final SgManager manager;

    SptCallback(SgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<Spt> call, Response<Spt> response) {
        synchronized (manager.lock) {
            Spt spt = response.body();
            if (spt == null) {
                // 3: failed, 2: loaded
                manager.sptLoadState = 3;
                // The failure state is recorded first, so publish() sees sptLoadState 3.
                manager.publish();
            } else {
                manager.sptLoadState = 2;
                manager.sgInfo.setSpt(spt);
                manager.publish();
            }
            AppLogger.debugTagged("SgMgr", "search spt onResponse: " + manager.sptLoadState);
        }
    }

    @Override
    public void onFailure(Call<Spt> call, Throwable t) {
        synchronized (manager.lock) {
            manager.sptLoadState = 3;
            manager.publish();
            AppLogger.debugTagged("SgMgr", "search spt onFailure: " + manager.sptLoadState);
        }
    }
}
