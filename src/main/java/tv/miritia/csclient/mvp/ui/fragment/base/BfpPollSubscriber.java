/*
 * Observer of Long ticks for a BaseListFragment. On subscribe it stores the Disposable in the
 * fragment's bfpDisposable, and each tick calls bfpPresenter.observeProgress(). Errors and
 * completion are ignored.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BfpPollSubscriber implements Observer<Long> {

    final BaseListFragment fragment;

    BfpPollSubscriber(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.bfpDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        fragment.bfpPresenter.observeProgress();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
