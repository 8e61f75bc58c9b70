/*
 * Observer of Long ticks for a BaseListFragment. On subscribe it stores the Disposable in the
 * fragment's serverDisposable, and each tick calls serverPresenter.queryLiveProgramList(),
 * ignoring the tick value. Errors and completion are ignored.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ServerPollSubscriber implements Observer<Long> {

    final BaseListFragment fragment;

    ServerPollSubscriber(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.serverDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        fragment.serverPresenter.queryLiveProgramList();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
