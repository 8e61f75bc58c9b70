/*
 * Polls network status: each value from the subscribed Long stream triggers a network status query
 * and a debug log line. The subscription is saved on the activity so it can be disposed later.
 */
package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.miritia.csclient.utils.AppLogger;

class NetworkStatusPollObserver implements Observer<Long> {

    final NetworkStatusActivity activity;

    NetworkStatusPollObserver(NetworkStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Long t) {
        activity.presenter.queryNetworkStatus();
        AppLogger.debug("queryDataFromServer...");
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
