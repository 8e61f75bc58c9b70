/*
 * Presenter that sends the user's name and portrait updates to an UpdateUserInfoModule and routes
 * each outcome to an HttpResultView. It passes itself to the module as the listener for both kinds
 * of update, and keeps the returned handle in the inherited mDisposable. Name and portrait results
 * go to different view methods, so one view can tell the two requests apart.
 */
package tv.miritia.csclient.presenter;

import java.io.File;

import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserInfoModule;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.callback.HttpResultView;
import tv.miritia.csclient.presenter.contract.UserInfoUpdateContract;

public class UserInfoUpdatePresenter extends BasePresenter<HttpResultView, UpdateUserInfoModule> implements UserInfoUpdateContract, UpdateUserInfoModule.OnUpdateUserNameFinishedListener, UpdateUserInfoModule.OnUpdateUserPortraitFinishedListener {

    public UserInfoUpdatePresenter(HttpResultView view, UpdateUserInfoModule module) {
        super(view, module);
    }

    @Override
    public void OnUpdateUserNameFailed(String errmsg) {
        // Any callback is dropped when mView is null, so a result that arrives with no view
        // attached updates nothing; every callback below does the same.
        if (null != mView) mView.showPromptMessage(errmsg);
    }

    @Override
    public void OnUpdateUserNameSuccess(HttpResult res) {
        if (null != mView) mView.showSecondaryResult(res);
    }

    @Override
    public void UpdateUserPortraitFailed(String errmsg) {
        // Portrait failures go to showErrorMessage, while name failures go to showPromptMessage.
        if (null != mView) mView.showErrorMessage(errmsg);
    }

    @Override
    public void UpdateUserPortraitSuccess(HttpResult res) {
        if (null != mView) mView.showResult(res);
    }

    /**
     * Both update methods write to the same mDisposable, so starting one replaces the stored
     * handle of any request still running.
     */
    public void updateUserPortrait(File pic) {
        mDisposable = mModule.updateUserPortrait(pic, this);
    }

    public void updateUserName(AccountUpdatePost up) {
        mDisposable = mModule.updateUserName(up, this);
    }
}
