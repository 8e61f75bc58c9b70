/*
 * Receives ShareStatus values from an RxJava stream and only logs them under the owning activity's
 * logTag. Subscription and completion are ignored, so the Disposable is not kept and the stream
 * cannot be cancelled from here.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import io.reactivex.Observer;

import tv.miritia.csclient.mvp.model.entity.network.ShareStatus;
import tv.miritia.csclient.utils.AppLogger;
import io.reactivex.disposables.Disposable;

class BaseActivityShareObserver implements Observer<ShareStatus> {
    final BaseActivity activity;

    BaseActivityShareObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(ShareStatus value) {
        // Every emitted value goes through the error-level tagged logger, using the value's string
        // form.
        AppLogger.errorTagged(activity.logTag, "onNext: value=" + value);
    }

    @Override
    public void onError(Throwable e) {
        // Per the Rx contract an error ends the stream, so no further onNext follows.
        AppLogger.errorTagged(activity.logTag, "onError: e=" + e.toString());
    }

    @Override
    public void onComplete() {
    }
}
