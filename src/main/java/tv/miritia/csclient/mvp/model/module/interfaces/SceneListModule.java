package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;

public interface SceneListModule extends BaseModule {
    b_2 getSceneList(SceneListListener listener);

    interface SceneListListener {
        void getSceneListSuccess(SceneResponse response);

        void getSceneListFailed(String msg);
    }
}
