/*
 * Declares an app update query by package name and hardware value. Success hands back the raw
 * HttpResult, and failure hands back an int code.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.network.models.HttpResult;

public interface QueryUpdateAppModule extends BaseModule {
    Disposable queryUpdateApp(String packageName, int hardware, OnQueryUpdateAppFinishedListener listener);

    interface OnQueryUpdateAppFinishedListener {
        void QueryUpdateAppSuccess(HttpResult response);
        void QueryUpdateAppFailed(int code);
    }
}
