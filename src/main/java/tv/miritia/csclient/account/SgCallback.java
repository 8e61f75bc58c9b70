/*
 * Handles the Retrofit result of the sg request by updating the shared SgManager while holding
 * manager.lock, the lock that the slt, sls and spt callbacks also take, so their state writes
 * never interleave. A null body is treated exactly like onFailure: state 3 and notifyFailed().
 * Otherwise the body goes into manager.sgInfo, which SltCallback creates before starting this
 * request, and then publish() runs.
 */
package tv.miritia.csclient.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.utils.AppLogger;

class SgCallback implements Callback<Sg> {
    final SgManager manager;

    SgCallback(SgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<Sg> call, Response<Sg> response) {
        synchronized (manager.lock) {
            Sg sg = response.body();
            if (sg == null) {
                // 3: failed, 2: loaded
                manager.sgLoadState = 3;
                manager.notifyFailed();
            } else {
                manager.sgLoadState = 2;
                manager.sgInfo.setSg(sg);
                manager.publish();
            }
            AppLogger.debugTagged("SgMgr", "search sg onResponse: " + manager.sgLoadState);
        }
    }

    @Override
    public void onFailure(Call<Sg> call, Throwable t) {
        synchronized (manager.lock) {
            manager.sgLoadState = 3;
            manager.notifyFailed();
            AppLogger.debugTagged("SgMgr", "search sg onFailure: " + manager.sgLoadState);
        }
    }
}
