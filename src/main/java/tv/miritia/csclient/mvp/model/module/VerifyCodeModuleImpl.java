/*
 * Asks the production RemoteApi instance for a verification code for a mobile number and mode, and
 * forwards the HttpResult to the listener. A RetrofitException passes its own message, while other
 * errors pass a localized string resource read through the application context. The Disposable
 * captured in onSubscribe is returned.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.R;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.VerifyCodeModule;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.RetrofitException;

public class VerifyCodeModuleImpl implements VerifyCodeModule {

    private Disposable verifyCodeDisposable;

    @Override
    public Disposable getVerifyCode(String mobile, int mode, final OnVerifyCodeFinishedListener listener) {

        // mobile and mode are passed through unchanged; any meaning of mode is handled inside
        // fetchByMode.
        RemoteApi.getProductionInstance().fetchByMode(mobile, mode, new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                verifyCodeDisposable = d;
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (listener != null)
                    listener.onVerifyCodeSuccess(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                // Only RetrofitException messages reach the listener directly; any other throwable
                // is replaced by the verifycode_fix_later string, read through
                // MiritiaApplication.context, which must be set.
                if (e instanceof RetrofitException){
                    if (listener != null)
                        listener.onVerifyCodeFailed(e.getMessage());
                }else{
                    if (listener != null)
                        listener.onVerifyCodeFailed(MiritiaApplication.context.getString(R.string.verifycode_fix_later));
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return verifyCodeDisposable;
    }

    /**
     * Does nothing with the page data.
     */
    @Override
    public void processPageData(PageList pagedata) {

    }
}
