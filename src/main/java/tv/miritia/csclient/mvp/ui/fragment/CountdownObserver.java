/*
 * Forwards each Long tick from an RxJava stream to the resources-box fragment's
 * bfpPresenter.observeProgress(), and hands the subscription's Disposable to that fragment on
 * subscribe so the fragment can stop the refresh.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 定时刷新观察者
 */
class CountdownObserver implements Observer<Long> {

    final ResourcesBoxFragment fragment;

    CountdownObserver(ResourcesBoxFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.refreshDisposable = d;
    }

    @Override
    public void onNext(Long value) {
        fragment.bfpPresenter.observeProgress();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
