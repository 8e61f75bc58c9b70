/*
 * Presenter that sends a password change to an UpdateUserPwdModule and reports the outcome to a
 * StatusResultView. Failure comes back as an int status code rather than a message, and the view
 * shows it through showStatusCode.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserPwdModule;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.callback.StatusResultView;
import tv.miritia.csclient.presenter.contract.UserPwdUpdateContract;

public class UserPwdUpdatePresenter extends BasePresenter<StatusResultView, UpdateUserPwdModule> implements UserPwdUpdateContract, UpdateUserPwdModule.OnUpdateUserPwdFinishedListener {

    public UserPwdUpdatePresenter(StatusResultView view, UpdateUserPwdModule module) {
        super(view, module);
    }

    @Override
    public void UpdateUserPwdFailed(int status) {
        if (null != mView) mView.showStatusCode(status);
    }

    @Override
    public void UpdateUserPwdSuccess(HttpResult res) {
        if (null != mView) mView.showStatusResult(res);
    }

    public void updateUserPwd(AccountChangePasswordPost cp) {
        // The presenter itself is the completion listener, and the module's returned handle
        // overwrites any earlier one in mDisposable.
        mDisposable = mModule.updateUserPwd(cp, this);
    }
}
