package tv.miritia.csclient.mvp.ui.activity.base;

import d.a.t;

import tv.miritia.csclient.mvp.model.entity.network.ShareStatus;
import tv.miritia.csclient.utils.AppLogger;

class BaseActivityShareObserver implements t<ShareStatus> {
    final BaseActivity activity;

    BaseActivityShareObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(d.a.b.b_2 disposable) {
    }

    @Override
    public void onNext(ShareStatus value) {
        AppLogger.errorTagged(activity.logTag, "onNext: value=" + value);
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.errorTagged(activity.logTag, "onError: e=" + e.toString());
    }

    @Override
    public void onComplete() {
    }
}
