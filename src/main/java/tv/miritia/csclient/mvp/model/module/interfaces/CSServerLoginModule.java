package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CSServerLoginModule {
    b_2 login(String passwd, CSServerLoginListener listener);

    b_2 changPasswd(String oldPasswd, String newPasswd, CSServerChangPasswdListener listener);


    interface CSServerLoginListener {
        void loginBoxSuccess(String msg);

        void loginBoxFailed(CsServerResponse response);
    }

    interface CSServerChangPasswdListener {
        void changPasswdSuccess(String msg);

        void changPasswdFailed(CsServerResponse response);
    }


}
