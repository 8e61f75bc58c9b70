package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.network.models.HttpResult;

public interface QueryUpdateAppModule extends BaseModule {
    b_2 queryUpdateApp(String packageName, int hardware, OnQueryUpdateAppFinishedListener listener);

    interface OnQueryUpdateAppFinishedListener {
        void QueryUpdateAppSuccess(HttpResult response);
        void QueryUpdateAppFailed(int code);
    }
}
