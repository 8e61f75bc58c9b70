/*
 * Reacts to each item from an RxJava stream by asking the activity's history presenter to reload
 * the history list. Errors and completion do nothing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import io.reactivex.observers.DisposableObserver;

class EditPlayHistoryObserver extends DisposableObserver {
	final EditPlayHistoryListActivity activity;

	EditPlayHistoryObserver(EditPlayHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Object o) {
		// With no presenter on the activity the item is dropped. The item's value is never read;
		// only its arrival matters.
		if (activity.historyPresenter != null) {
			activity.historyPresenter.loadHistoryList();
		}

	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onComplete() {
	}
}
