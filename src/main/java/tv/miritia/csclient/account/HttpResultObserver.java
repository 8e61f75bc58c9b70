/*
 * Forwards the result of a scene-creation request from an RxJava stream to the AccountManager's
 * sceneCreateListener. Each emitted HttpResult goes to onCreateResponse, and a stream error goes
 * to onCreateResult as the throwable's toString text.
 */
package tv.miritia.csclient.account;

import tv.miritia.csclient.network.models.HttpResult;

class HttpResultObserver implements io.reactivex.Observer<HttpResult> {
  final AccountManager manager;

  HttpResultObserver(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable d) {

  }

  @Override
  public void onNext(HttpResult httpResult) {
    // The listener is read from the manager at each event, so it can be set or cleared after
    // subscribing, and a missing listener drops the event.
    if (manager.sceneCreateListener != null) {
      manager.sceneCreateListener.onCreateResponse(httpResult);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (manager.sceneCreateListener != null) {
      String errMsg = e.toString();
      manager.sceneCreateListener.onCreateResult(errMsg);
    }
  }

  @Override
  public void onComplete() {

  }
}
