/*
 * Runs account login for a LoginView. login hands the request to the module with this presenter as
 * the listener. The module reports back through three callbacks, and each one forwards to the view
 * only while a view is attached.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.ui.presenter.contract.LoginContract;
import tv.miritia.csclient.utils.PrefsUtil;

public class LoginPresenter2 extends BasePresenter<LoginView, LoginModuleImpl>
		implements LoginContract,
		LoginModule.OnLoginFinishedListener {

	/**
	 * This is captured once when the presenter is built and is not read again at login time.
	 */
	private boolean loggedIn = AccountManager.getInstance().isMobileBound();

	public LoginPresenter2(LoginView loginView, LoginModuleImpl loginModuleImpl) {
		super(loginView, loginModuleImpl);
	}

	@Override
	public void onLoginFailed(int code) {
		if (mView != null) {
			mView.showLoginCode(code);
		}
	}

	@Override
	public void onLoginSuccess(LoginResponse response) {
		// History is cleared only when there was no mobile binding at construction time.
		if (!loggedIn) {
			UserDataManager.getInstance(MiritiaApplication.context).clearHistory();
		}

		PrefsUtil.saveUserInfo(response.nickName, response.headImgUrl);

		if (mView != null) {
			mView.showLoginResult(response);
		}
	}

	@Override
	public void onPasswordError() {
		if (mView != null) {
			mView.hideLoginLoading();
		}
	}

	public void login(AccountLoginPost accountLoginPost) {
		// The returned Disposable is kept in the inherited mDisposable field.
		mDisposable = mModule.requestLogin(accountLoginPost, this);
	}
}
