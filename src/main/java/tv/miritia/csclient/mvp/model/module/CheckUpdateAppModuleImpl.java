/*
 * Checks whether a newer build of the app is available, by two routes. One asks the shared staging
 * RemoteApi instance about a package name and version code and passes the reply on unchanged. The
 * other fetches an update config JSON from HostManager's current base URL and compares its version
 * code with the caller's. Each route stores the Disposable from onSubscribe in its own field,
 * returns it, and reports through its own listener.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule;
import tv.miritia.csclient.utils.AppLogger;

public class CheckUpdateAppModuleImpl implements CheckUpdateAppModule {
    private Disposable checkUpdateAppByCdsDisposable;
    private Disposable checkUpdateAppDisposable;

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule
    public Disposable checkUpdateApp(String packageName, int versionCode, final CheckUpdateAppModule.OnCheckUpdateAppFinishedListener listener) {
        // Uses the shared staging instance rather than a client built from the current host, so
        // this check does not follow host changes.
        RemoteApi.getStagingInstance().checkAppUpdate(packageName, versionCode, new Observer<UpdateAppResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CheckUpdateAppModule.OnCheckUpdateAppFinishedListener onCheckUpdateAppFinishedListener = listener;
                if (onCheckUpdateAppFinishedListener != null) {
                    // Unlike the by-host check, the error's message text is passed on; it may be
                    // null if the throwable carries no message.
                    onCheckUpdateAppFinishedListener.CheckUpdateAppFailed(e.getMessage());
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CheckUpdateAppModuleImpl.this.checkUpdateAppDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(UpdateAppResponse value) {
                // Every emitted reply counts as success here, with no status or version
                // comparison; the listener must judge the response itself.
                CheckUpdateAppModule.OnCheckUpdateAppFinishedListener onCheckUpdateAppFinishedListener = listener;
                if (onCheckUpdateAppFinishedListener != null) {
                    onCheckUpdateAppFinishedListener.CheckUpdateAppSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns the field filled in onSubscribe, so it is this request's handle only if
        // subscription happened during the call.
        return this.checkUpdateAppDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule
    public void processPageData(PageList pageList) {
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule
    public Disposable checkUpdateAppByBfp(String ip, final int versionCode, final CheckUpdateAppModule.OnCheckUpdateAppByBfpFinishedListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // The config path is relative to the current base URL, which is built as scheme plus host
        // plus separator.
        RemoteApi.createStaging(url).checkUpdate("app/update/mobile/android/config.json", new Observer<CtsUpdateInfo>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                AppLogger.debug("onError: value=" + e.getMessage());
                CheckUpdateAppModule.OnCheckUpdateAppByBfpFinishedListener onCheckUpdateAppByBfpFinishedListener = listener;
                if (onCheckUpdateAppByBfpFinishedListener != null) {
                    onCheckUpdateAppByBfpFinishedListener.CheckUpdateAppByBfpFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CheckUpdateAppModuleImpl.this.checkUpdateAppByCdsDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(CtsUpdateInfo value) {
                AppLogger.debug("onNext: value=" + value);
                if (listener != null) {
                    int code = value.getVersionCode();
                    // An update is offered only when the remote code is non-zero and strictly
                    // greater than the local one. For example, remote 0 fails, remote 12 against
                    // local 12 fails, and remote 13 against local 12 succeeds.
                    if (code == 0 || code <= versionCode) {
                        listener.CheckUpdateAppByBfpFailed(null);
                    } else {
                        listener.CheckUpdateAppByBfpSuccess(value);
                    }
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns checkUpdateAppByCdsDisposable, the field that this method's onSubscribe writes.
        return this.checkUpdateAppByCdsDisposable;
    }
}
