/*
 * Callbacks for a parsed registration result and a numeric registration code.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;

public interface RegisterView extends BaseView {

    void showRegisterResult(RegisterResponse registerResponse);
    void showRegisterCode(int code);
}
