/*
 * Declares a password login and a password change against the server. Each returns an RxJava
 * Disposable and reports through its own listener. Success carries a message string, and failure
 * carries the full CsServerResponse.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CSServerLoginModule {
    Disposable login(String passwd, CSServerLoginListener listener);

    Disposable changPasswd(String oldPasswd, String newPasswd, CSServerChangPasswdListener listener);


    interface CSServerLoginListener {
        void loginBoxSuccess(String msg);

        void loginBoxFailed(CsServerResponse response);
    }

    interface CSServerChangPasswdListener {
        void changPasswdSuccess(String msg);

        void changPasswdFailed(CsServerResponse response);
    }


}
