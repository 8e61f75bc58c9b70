/*
 * Sends a password-change request through the staging RemoteApi instance and forwards the
 * HttpResult to the listener on success. On failure the listener gets a numeric error code instead
 * of a message. The Disposable captured in onSubscribe is returned.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserPwdModule;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.RetrofitException;

public class UpdateUserPwdModuleImpl implements UpdateUserPwdModule {

    private Disposable updateUserPwdDisposable;

    @Override
    public Disposable updateUserPwd(AccountChangePasswordPost post, final OnUpdateUserPwdFinishedListener listener) {
        RemoteApi.getStagingInstance().changePassword(post, new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                updateUserPwdDisposable = d;
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (listener != null)
                    listener.UpdateUserPwdSuccess(httpResult);
            }

            @Override
            public void onError(Throwable e) {

                // A RetrofitException supplies its errcode; any other throwable is reported as -1.
                if (e instanceof RetrofitException){
                    if (listener != null)
                        listener.UpdateUserPwdFailed(((RetrofitException)e).errcode);
                }else
                    listener.UpdateUserPwdFailed(-1);
            }

            @Override
            public void onComplete() {

            }
        });

        return updateUserPwdDisposable;
    }

    /**
     * Does nothing with the page data.
     */
    @Override
    public void processPageData(PageList pagedata) {

    }
}
