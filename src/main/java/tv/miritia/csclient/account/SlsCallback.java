/*
 * Handles the Retrofit result of the sls request, whose body is a list, by updating the shared
 * SgManager under manager.lock, the lock the other load callbacks also hold. A null body counts as
 * failure, just like onFailure: state 3 and notifyFailed(). Otherwise the list is stored in
 * manager.sgInfo, created earlier by SltCallback, and publish() runs.
 */
package tv.miritia.csclient.account;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.utils.AppLogger;

class SlsCallback implements Callback<List<Sls>> {
    final SgManager manager;

    SlsCallback(SgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<List<Sls>> call, Response<List<Sls>> response) {
        synchronized (manager.lock) {
            List<Sls> slsList = response.body();
            if (slsList == null) {
                // 3: failed, 2: loaded
                manager.slsLoadState = 3;
                manager.notifyFailed();
            } else {
                manager.slsLoadState = 2;
                manager.sgInfo.setSlsList(slsList);
                manager.publish();
            }
            AppLogger.debugTagged("SgMgr", "search sls onResponse: " + manager.slsLoadState);
        }
    }

    @Override
    public void onFailure(Call<List<Sls>> call, Throwable t) {
        synchronized (manager.lock) {
            manager.slsLoadState = 3;
            manager.notifyFailed();
            AppLogger.debugTagged("SgMgr", "search sls onFailure: " + manager.slsLoadState);
        }
    }
}
