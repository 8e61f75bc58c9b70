/*
 * Callbacks for a login result, a numeric login code and hiding loading.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;

public interface LoginView extends BaseView {

    void showLoginResult(LoginResponse loginResponse);
    void showLoginCode(int code);
    void hideLoginLoading();
}
