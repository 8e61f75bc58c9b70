/*
 * Callbacks for a fetched scene list or a failure message string.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;

public interface SceneView extends BaseView {

    void getSceneListSuccess(SceneResponse sceneResponse);

    void getSceneListFailed(String msg);
}
