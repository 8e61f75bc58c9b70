/*
 * Declares two profile updates: changing the user name from an AccountUpdatePost, and uploading a
 * portrait from a File. Both succeed with a raw HttpResult and fail with a message string.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.io.File;

import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.network.models.HttpResult;

public interface UpdateUserInfoModule extends BaseModule {
    Disposable updateUserName(AccountUpdatePost accountUpdatePost, OnUpdateUserNameFinishedListener listener);

    /**
     * Takes a File directly rather than a post object, unlike the name update.
     */
    Disposable updateUserPortrait(File file, OnUpdateUserPortraitFinishedListener listener);


    interface OnUpdateUserNameFinishedListener {
        void OnUpdateUserNameSuccess(HttpResult response);

        void OnUpdateUserNameFailed(String msg);
    }

    interface OnUpdateUserPortraitFinishedListener {
        void UpdateUserPortraitSuccess(HttpResult response);

        void UpdateUserPortraitFailed(String msg);
    }
}
