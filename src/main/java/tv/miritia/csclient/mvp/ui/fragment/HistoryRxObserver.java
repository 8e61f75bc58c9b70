/*
 * Any emission, whatever its value, makes the fragment's presenter reload the history list. This
 * is skipped while the presenter is null. Errors and completion do nothing.
 */
package tv.miritia.csclient.mvp.ui.fragment;

class HistoryRxObserver extends io.reactivex.observers.DisposableObserver {
  final HistoryFragment fragment;

  HistoryRxObserver(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNext(Object value) {
    if(fragment.presenter != null) {
      fragment.presenter.loadHistoryList();
    }
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {
  }
}
