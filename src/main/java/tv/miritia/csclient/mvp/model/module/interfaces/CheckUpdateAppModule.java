package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;

public interface CheckUpdateAppModule extends BaseModule {
    b_2 checkUpdateApp(String packageName, int hardware, OnCheckUpdateAppFinishedListener listener);
    b_2 checkUpdateAppByBfp(String packageName, int hardware, OnCheckUpdateAppByBfpFinishedListener listener);

    interface OnCheckUpdateAppFinishedListener {
        void CheckUpdateAppSuccess(UpdateAppResponse response);
        void CheckUpdateAppFailed(String msg);
    }

    interface OnCheckUpdateAppByBfpFinishedListener {
        void CheckUpdateAppByBfpSuccess(CtsUpdateInfo ctsUpdateInfo);
        void CheckUpdateAppByBfpFailed(String msg);
    }


}
