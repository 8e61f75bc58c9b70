/*
 * On each tick of a Long stream, asks the playback presenter to observe progress and then queries
 * device status. The subscription is stored on the main activity as its progress disposable.
 */
package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MainTimerObserver implements Observer<Long> {

    final MainActivity activity;

    MainTimerObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.progressDisposable = d;
    }

    @Override
    public void onNext(Long t) {
        activity.bfpPresenter.observeProgress();
        activity.systemPresenter.queryDeviceStatus();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
