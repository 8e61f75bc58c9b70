/*
 * Loads, updates and deletes the play history list through the history module and passes each
 * outcome to the history view. The three public methods hand the module this presenter as the
 * listener for the get, update or delete operation. The module answers through the matching
 * success or failure callback, which forwards the list, error string or plain success to the view
 * method of the same name. None of these calls keeps a disposable.
 */
package tv.miritia.csclient.presenter;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.HistoryListModule;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.ui.presenter.contract.HistoryListContract;

public class HistoryListPresenter extends BasePresenter<HistoryView, HistoryListModuleImpl>
		implements HistoryListContract,
		HistoryListModule.HistoryListGetListener,
		HistoryListModule.HistoryListUpdateListener,
		HistoryListModule.HistoryListDeleteListener {

	public HistoryListPresenter(HistoryView view, HistoryListModuleImpl module) {
		super(view, module);
	}

	@Override
	public void deleteHistoryListFailed(String error) {
		// Skipped when mView is null, as in every callback of this class.
		if (mView != null) {
			mView.deleteHistoryListFailed(error);
		}
	}

	@Override
	public void deleteHistoryListSuccess() {
		if (mView != null) {
			mView.deleteHistoryListSuccess();
		}
	}

	@Override
	public void getHistoryListFailed(String error) {
		if (mView != null) {
			mView.getHistoryListFailed(error);
		}
	}

	@Override
	public void getHistoryListSuccess(List<PlayHistory> response) {
		if (mView != null) {
			mView.getHistoryListSuccess(response);
		}
	}

	@Override
	public void updateHistoryListFailed(String error) {
		if (mView != null) {
			mView.updateHistoryListFailed(error);
		}
	}

	@Override
	public void updateHistoryListSuccess() {
		if (mView != null) {
			mView.updateHistoryListSuccess();
		}
	}

	/**
	 * The given entries go to the module unchanged; this presenter is passed as the delete
	 * listener.
	 */
	public void deleteHistory(List<PlayHistory> history) {
		mModule.deleteHistoryList(history, this);
	}

	public void updateHistory(List<PlayHistory> historyList) {
		mModule.updateHistoryList(historyList, this);
	}

	/**
	 * Results arrive in getHistoryListSuccess as a List of PlayHistory, which is handed to the
	 * view without change.
	 */
	public void loadHistoryList() {
		mModule.getHistoryList(this);
	}
}
