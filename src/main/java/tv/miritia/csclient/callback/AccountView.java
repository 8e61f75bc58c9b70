/*
 * Callbacks for the outcome of box password changes and logins; success passes a message, failure
 * the server response.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

/**
 * @Description: 修改密码接口类
 */
public interface AccountView extends BaseView {

    void changPasswdSuccess(String msg);
    void changPasswdFailed(CsServerResponse response);
    void loginBoxSuccess(String msg);
    void loginBoxFailed(CsServerResponse response);
}
