/*
 * Declares a password change request built from an AccountChangePasswordPost. Success returns the
 * raw HttpResult, while failure carries only an int code, not a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.network.models.HttpResult;

public interface UpdateUserPwdModule extends BaseModule {
    Disposable updateUserPwd(AccountChangePasswordPost post, OnUpdateUserPwdFinishedListener listener);

    interface OnUpdateUserPwdFinishedListener {
        void UpdateUserPwdSuccess(HttpResult response);
        void UpdateUserPwdFailed(int code);
    }
}
