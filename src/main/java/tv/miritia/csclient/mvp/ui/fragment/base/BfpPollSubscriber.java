package tv.miritia.csclient.mvp.ui.fragment.base;

import d.a.b.b_2;
import d.a.t;

class BfpPollSubscriber implements t<Long> {

    final BaseListFragment fragment;

    BfpPollSubscriber(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(b_2 d) {
        fragment.bfpDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        fragment.bfpPresenter.requestBfpStatus();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
