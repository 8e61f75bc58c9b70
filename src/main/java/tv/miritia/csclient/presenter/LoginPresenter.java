/*
 * Sends login and password change requests through the login module and relays each result to the
 * account view. Both requests register this presenter as the listener and store their Disposable
 * in mDisposable, so a second request replaces the first one's handle and disposeRequest can then
 * cancel only the second. Callbacks are dropped once detachView has cleared the view.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.callback.AccountView;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerLoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerLoginModule;
import tv.miritia.csclient.presenter.contract.LoginContract;

public class LoginPresenter extends BasePresenter<AccountView, CSServerLoginModuleImpl> implements LoginContract, CSServerLoginModule.CSServerLoginListener
        , CSServerLoginModule.CSServerChangPasswdListener
{

    public LoginPresenter(AccountView view, CSServerLoginModuleImpl module) {
        super(view, module);
    }

    /**
     * Only a password is passed to the module; no user name goes with it.
     */
    public void login(final String  passwd) {
        mDisposable = mModule.login(passwd, this);
    }

    /**
     * Both passwords go to the module in this order, and the outcome comes back through
     * changPasswdSuccess or changPasswdFailed.
     */
    public void changePassword(final String oldPassword, final String newPassword) {
        mDisposable = mModule.changPasswd(oldPassword, newPassword, this);
    }

    @Override
    public void changPasswdFailed(CsServerResponse error) {
        if (mView != null) {
            mView.changPasswdFailed(error);
        }
    }

    /**
     * Success reports a String, which is handed to the view unchanged.
     */
    @Override
    public void changPasswdSuccess(String cSServerCurrentWindow) {
        if (mView != null) {
            mView.changPasswdSuccess(cSServerCurrentWindow);
        }
    }

    @Override
    public void loginBoxFailed(CsServerResponse error) {
        if (mView != null) {
            mView.loginBoxFailed(error);
        }
    }

    @Override
    public void loginBoxSuccess(String cSServerCurrentWindow) {
        if (mView != null) {
            mView.loginBoxSuccess(cSServerCurrentWindow);
        }
    }
}
