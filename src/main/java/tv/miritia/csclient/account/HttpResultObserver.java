package tv.miritia.csclient.account;

import tv.miritia.csclient.network.models.HttpResult;

class HttpResultObserver implements d.a.t<HttpResult> {
  final AccountManager manager;

  HttpResultObserver(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(d.a.b.b_2 d) {

  }

  @Override
  public void onNext(HttpResult httpResult) {
    if (manager.sceneCreateListener != null) {
      manager.sceneCreateListener.onResult(httpResult);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (manager.sceneCreateListener != null) {
      String errMsg = e.toString();
      manager.sceneCreateListener.onError(errMsg);
    }
  }

  @Override
  public void onComplete() {

  }
}
