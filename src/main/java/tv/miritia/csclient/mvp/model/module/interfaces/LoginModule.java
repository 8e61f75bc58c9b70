/*
 * Declares account login and registration requests built from post objects. Both return RxJava
 * Disposables, and the interface inherits processPageData from BaseModule.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;

public interface LoginModule extends BaseModule {
    Disposable requestLogin(AccountLoginPost loginPost, OnLoginFinishedListener listener);

    Disposable requestRegister(AccountRegisterPost registerPost, OnRegisterFinishedListener listener);


    /**
     * Login failure has two paths: a password error that carries no data, or a failure reported as
     * an int code.
     */
    interface OnLoginFinishedListener {
        void onPasswordError();

        void onLoginSuccess(LoginResponse response);

        void onLoginFailed(int code);
    }

    /**
     * Registration has no password-error callback, and its failure is an int code.
     */
    interface OnRegisterFinishedListener {
        void onRegisterSuccess(RegisterResponse response);

        void onRegisterFailed(int code);
    }
}
