package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.network.models.HttpResult;

public interface UpdateUserPwdModule extends BaseModule {
    b_2 updateUserPwd(AccountChangePasswordPost post, OnUpdateUserPwdFinishedListener listener);

    interface OnUpdateUserPwdFinishedListener {
        void UpdateUserPwdSuccess(HttpResult response);
        void UpdateUserPwdFailed(int code);
    }
}
