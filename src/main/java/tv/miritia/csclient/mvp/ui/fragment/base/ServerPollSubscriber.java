package tv.miritia.csclient.mvp.ui.fragment.base;

import d.a.b.b_2;
import d.a.t;

class ServerPollSubscriber implements t<Long> {

    final BaseListFragment fragment;

    ServerPollSubscriber(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(b_2 d) {
        fragment.serverDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        fragment.serverPresenter.requestServerStatus();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
