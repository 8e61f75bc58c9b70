package tv.miritia.csclient.mvp.ui.fragment;

class HistoryRxObserver extends d.a.f.a_2 {
  final HistoryFragment fragment;

  HistoryRxObserver(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNext(Object value) {
    if(fragment.presenter != null) {
      fragment.presenter.refresh();
    }
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {
  }
}
