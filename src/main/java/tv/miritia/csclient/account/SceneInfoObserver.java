/*
 * Passes a SceneInfoResponse from an RxJava stream to the AccountManager's sceneInfoListener, or
 * passes a stream error to onSceneInfoError as the throwable's toString text.
 */
package tv.miritia.csclient.account;

import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;

class SceneInfoObserver implements io.reactivex.Observer<SceneInfoResponse> {

  final AccountManager manager;

  SceneInfoObserver(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable d) {

  }

  @Override
  public void onNext(SceneInfoResponse networkResponse) {
    // The listener is looked up at delivery time, so a null listener silently drops the response.
    if (manager.sceneInfoListener != null) {
      manager.sceneInfoListener.onSceneInfo(networkResponse);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (manager.sceneInfoListener != null) {
      String errMsg = e.toString();
      manager.sceneInfoListener.onSceneInfoError(errMsg);
    }
  }

  @Override
  public void onComplete() {

  }
}
