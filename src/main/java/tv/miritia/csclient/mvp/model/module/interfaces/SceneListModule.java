/*
 * Declares fetching the scene list with no argument beyond the listener. It succeeds with a
 * SceneResponse or fails with a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;

public interface SceneListModule extends BaseModule {
    Disposable getSceneList(SceneListListener listener);

    interface SceneListListener {
        void getSceneListSuccess(SceneResponse response);

        void getSceneListFailed(String msg);
    }
}
