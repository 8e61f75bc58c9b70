package tv.miritia.csclient.presenter;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.ui.presenter.contract.LoginContract;
import tv.miritia.csclient.utils.PrefsUtil;

public class AccountLoginPresenter extends BasePresenter<LoginView, LoginModuleImpl>
		implements LoginContract,
		LoginModule.OnLoginFinishedListener {

	private boolean loggedIn = AccountManager.getInstance().isMobileBound();

	public AccountLoginPresenter(LoginView loginView, LoginModuleImpl loginModuleImpl) {
		super(loginView, loginModuleImpl);
	}

	@Override
	public void onLoginFailed(int code) {
		if (view != null) {
			view.showLoginCode(code);
		}
	}

	@Override
	public void onLoginSuccess(LoginResponse response) {
		if (!loggedIn) {
			AccountManager.getInstance().clearHistory();
		}

		PrefsUtil.saveUserInfo(response.nickName, response.headImgUrl);

		if (view != null) {
			view.showLoginResult(response);
		}
	}

	@Override
	public void onPasswordError() {
		if (view != null) {
			view.hideLoginLoading();
		}
	}

	public void login(AccountLoginPost accountLoginPost) {
		disposable = module.requestLogin(accountLoginPost, this);
	}
}
