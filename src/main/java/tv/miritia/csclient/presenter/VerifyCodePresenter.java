/*
 * Presenter that asks a VerifyCodeModule for a verification code for a mobile number and passes
 * the result or error text to a DataResultView. It registers itself as the module's listener, and
 * each callback is ignored when no view is attached.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.module.interfaces.VerifyCodeModule;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.callback.DataResultView;
import tv.miritia.csclient.presenter.contract.VerifyCodeContract;

public class VerifyCodePresenter extends BasePresenter<DataResultView, VerifyCodeModule> implements VerifyCodeContract, VerifyCodeModule.OnVerifyCodeFinishedListener {

    private boolean loggedIn;

    public VerifyCodePresenter(DataResultView view, VerifyCodeModule module) {
        super(view, module);
        loggedIn = AccountManager.getInstance().isMobileBound();
    }

    public void requestVerifyCode(String mobile, int type) {
        // The mobile number and the type value go to the module unchanged; the returned handle
        // replaces whatever mDisposable held before.
        mDisposable = mModule.getVerifyCode(mobile, type, this);
    }

    @Override
    public void onVerifyCodeFailed(String errmsg) {
        if (null != mView) mView.showDataError(errmsg);
    }

    @Override
    public void onVerifyCodeSuccess(HttpResult data) {
        if (null != mView) mView.showDataResult(data);
    }
}
