/*
 * Submits an account registration through the login module and reports the outcome to the register
 * view. A failure arrives as an integer code rather than a message and is passed to
 * showRegisterCode unchanged. A success passes the whole response to showRegisterResult. Both are
 * skipped when mView is null.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.callback.RegisterView;
import tv.miritia.csclient.ui.presenter.contract.RegisterContract;

public class RegisterPresenter extends BasePresenter<RegisterView, LoginModule> implements RegisterContract,
		LoginModule.OnRegisterFinishedListener
{

	public RegisterPresenter(RegisterView registerView, LoginModule loginModule)
	{
		super(registerView, loginModule);
	}

	@Override
	public void onRegisterFailed(int code)
	{
		if (mView != null)
		{
			mView.showRegisterCode(code);
		}
	}

	@Override
	public void onRegisterSuccess(RegisterResponse response)
	{
		if (mView != null)
		{
			mView.showRegisterResult(response);
		}
	}

	public void register(AccountRegisterPost accountRegisterPost)
	{
		// The returned handle replaces whatever mDisposable held before.
		mDisposable = mModule.requestRegister(accountRegisterPost, this);
	}
}
