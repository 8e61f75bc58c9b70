/*
 * Queries the scene list through the staging RemoteApi instance, using the user id and access
 * token of the current account, and passes the raw SceneResponse to the listener. Errors reach the
 * listener as the exception's toString(). The subscription handle is stored in onSubscribe and
 * returned.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.network.ScenePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.SceneListModule;

public class SceneListModuleImpl implements SceneListModule {

    private Disposable listDisposable;

    @Override
    public Disposable getSceneList(final SceneListListener listener) {
        // Both credentials are read from AccountManager at call time, so its account must be
        // non-null and should already hold a token from login.
        ScenePost post = new ScenePost();
        post.setUserId(AccountManager.getInstance().account.getUserId());
        post.setAccessToken(AccountManager.getInstance().account.getAccessToken());
        RemoteApi.getStagingInstance().queryScenes(post, new Observer<SceneResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                listDisposable = d;
            }

            @Override
            public void onNext(SceneResponse sceneResponse) {
                // processResult runs before the listener, but its body is empty, so the response
                // reaches the listener unchanged.
                processResult(sceneResponse);

                if (listener != null){
                    listener.getSceneListSuccess(sceneResponse);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.getSceneListFailed(e.toString());

            }

            @Override
            public void onComplete() {

            }
        });

        return listDisposable;
    }

    /**
     * Does nothing with the page data.
     */
    @Override
    public void processPageData(PageList pagedata) {

    }

    private void processResult(SceneResponse sceneResponse) {
    }
}
