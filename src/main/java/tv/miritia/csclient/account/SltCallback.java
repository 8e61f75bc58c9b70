/*
 * Handles the slt response, the request whose success starts the other three loads. Failure, or a
 * null body, sets state 3 and calls notifyFailed(). On success it stores slt in a fresh SgInfo and
 * then starts the sls, sg and spt requests, all while holding manager.lock.
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.utils.AppLogger;

class SltCallback implements Callback<Slt> {
    final SgManager manager;

    SltCallback(SgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<Slt> call, Response<Slt> response) {
        synchronized (manager.lock) {
            Slt slt = response.body();
            if (slt == null) {
                // 3: failed, 2: loaded
                manager.sltLoadState = 3;
                manager.notifyFailed();
            } else {
                manager.sltLoadState = 2;
                // A new SgInfo must exist before the three loads start, because their callbacks
                // write into manager.sgInfo. Data from any earlier round is dropped here.
                manager.sgInfo = new SgInfo();
                manager.sgInfo.setSlt(slt);
                manager.loadSls();
                manager.loadSg();
                manager.loadSpt();
            }
            AppLogger.debugTagged("SgMgr", "search slt onResponse: " + manager.sltLoadState);
        }
    }

    @Override
    public void onFailure(Call<Slt> call, Throwable t) {
        synchronized (manager.lock) {
            manager.sltLoadState = 3;
            manager.notifyFailed();
            AppLogger.debugTagged("SgMgr", "search slt onFailure:ss " + manager.sltLoadState);
        }
    }
}
