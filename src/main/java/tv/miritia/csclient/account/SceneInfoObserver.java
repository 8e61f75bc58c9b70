package tv.miritia.csclient.account;

import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;

class SceneInfoObserver implements d.a.t<SceneInfoResponse> {

  final AccountManager manager;

  SceneInfoObserver(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(d.a.b.b_2 d) {

  }

  @Override
  public void onNext(SceneInfoResponse networkResponse) {
    if (manager.sceneInfoListener != null) {
      manager.sceneInfoListener.onSceneInfo(networkResponse);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (manager.sceneInfoListener != null) {
      String errMsg = e.toString();
      manager.sceneInfoListener.onError(errMsg);
    }
  }

  @Override
  public void onComplete() {

  }
}
