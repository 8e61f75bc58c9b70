/*
 * Observes a stream of Long ticks for EditListActivity. On subscribe it stores the Disposable in
 * the activity's refreshDisposable, and each tick calls the presenter's observeProgress. Errors
 * and completion are ignored.
 */
package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TickObserver implements Observer<Long> {
    final EditListActivity activity;

    TickObserver(EditListActivity editListActivity) {
        this.activity = editListActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.refreshDisposable = disposable;
    }

    @Override
    public void onNext(Long tick) {
        this.activity.presenter.observeProgress();
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
