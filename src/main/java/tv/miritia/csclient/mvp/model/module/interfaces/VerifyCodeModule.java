package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.network.models.HttpResult;

public interface VerifyCodeModule extends BaseModule {
    b_2 getVerifyCode(String phoneNum,int reason, OnVerifyCodeFinishedListener listener);

    interface OnVerifyCodeFinishedListener {
        void onVerifyCodeSuccess(HttpResult response);
        void onVerifyCodeFailed(String msg);
    }
}
