package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EditListTickObserver implements Observer<Long> {
    final EditListActivity activity;

    EditListTickObserver(EditListActivity editListActivity) {
        this.activity = editListActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.refreshDisposable = disposable;
    }

    @Override
    public void onNext(Long tick) {
        this.activity.presenter.refresh();
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
