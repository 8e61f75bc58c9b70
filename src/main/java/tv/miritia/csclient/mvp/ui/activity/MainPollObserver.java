/*
 * Receives ticks from a Long stream and queries device status on each one. The subscription is
 * stored on the main activity so it can be disposed there, and errors and completion are ignored.
 */
package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MainPollObserver implements Observer<Long> {

    final MainActivity activity;

    MainPollObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.statusDisposable = d;
    }

    @Override
    public void onNext(Long t) {
        activity.systemPresenter.queryDeviceStatus();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
