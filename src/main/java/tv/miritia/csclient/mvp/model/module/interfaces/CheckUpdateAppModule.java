/*
 * Declares two update checks for an app package and hardware value, one plain and one by bfp, and
 * inherits processPageData from BaseModule.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;

public interface CheckUpdateAppModule extends BaseModule {
    Disposable checkUpdateApp(String packageName, int hardware, OnCheckUpdateAppFinishedListener listener);
    /**
     * Takes the same arguments as checkUpdateApp, but success yields a CtsUpdateInfo instead of an
     * UpdateAppResponse.
     */
    Disposable checkUpdateAppByBfp(String packageName, int hardware, OnCheckUpdateAppByBfpFinishedListener listener);

    interface OnCheckUpdateAppFinishedListener {
        void CheckUpdateAppSuccess(UpdateAppResponse response);
        void CheckUpdateAppFailed(String msg);
    }

    interface OnCheckUpdateAppByBfpFinishedListener {
        void CheckUpdateAppByBfpSuccess(CtsUpdateInfo ctsUpdateInfo);
        void CheckUpdateAppByBfpFailed(String msg);
    }


}
