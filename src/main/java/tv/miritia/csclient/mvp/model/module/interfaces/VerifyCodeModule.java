/*
 * Declares a request for a verification code for a phone number with an int reason. It reports a
 * raw HttpResult or a failure message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.network.models.HttpResult;

public interface VerifyCodeModule extends BaseModule {
    Disposable getVerifyCode(String phoneNum,int reason, OnVerifyCodeFinishedListener listener);

    interface OnVerifyCodeFinishedListener {
        void onVerifyCodeSuccess(HttpResult response);
        void onVerifyCodeFailed(String msg);
    }
}
