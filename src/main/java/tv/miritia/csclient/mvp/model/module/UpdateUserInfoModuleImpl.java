/*
 * Runs two independent account-update calls through the staging RemoteApi instance. updateUserName
 * sends an AccountUpdatePost through updateAccount, and updateUserPortrait uploads an image file
 * through uploadFile. Each forwards the HttpResult on success, or the exception's getMessage() on
 * failure, to its own listener, and returns the Disposable captured in onSubscribe.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserInfoModule;
import tv.miritia.csclient.network.models.HttpResult;

public class UpdateUserInfoModuleImpl implements UpdateUserInfoModule {

    /**
     * Separate handles let the name and portrait calls run side by side; repeating the same call
     * overwrites its field.
     */
    private Disposable updateUserNameDisposable;

    private Disposable updateUserPortraitDisposable;

    @Override
    public Disposable updateUserName(AccountUpdatePost post, final OnUpdateUserNameFinishedListener listener) {
        RemoteApi.getStagingInstance().updateAccount(post, new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                updateUserNameDisposable = d;
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (listener != null)
                    listener.OnUpdateUserNameSuccess(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions created without a message, so the
                // listener may receive null.
                if (listener != null)
                    listener.OnUpdateUserNameFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return updateUserNameDisposable;
    }

    @Override
    public void processPageData(PageList pagedata) {

    }

    @Override
    public Disposable updateUserPortrait(File image, final OnUpdateUserPortraitFinishedListener listener) {
        // The File is handed to uploadFile as is; this class does not check that it exists.
        RemoteApi.getStagingInstance().uploadFile(image, new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                updateUserPortraitDisposable = d;
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (listener != null)
                    listener.UpdateUserPortraitSuccess(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.UpdateUserPortraitFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return updateUserPortraitDisposable;
    }
}
