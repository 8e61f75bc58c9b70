package tv.miritia.csclient.mvp.ui.activity;

class EditPlayHistoryObserver extends d.a.f.a_2 {
	final EditPlayHistoryListActivity activity;

	EditPlayHistoryObserver(EditPlayHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Object o) {
		if (activity.historyPresenter != null) {
			activity.historyPresenter.refresh();
		}

	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onComplete() {
	}
}
