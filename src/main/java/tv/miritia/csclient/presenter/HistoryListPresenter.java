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
		if (view != null) {
			view.deleteHistoryListFailed(error);
		}
	}

	@Override
	public void deleteHistoryListSuccess() {
		if (view != null) {
			view.deleteHistoryListSuccess();
		}
	}

	@Override
	public void getHistoryListFailed(String error) {
		if (view != null) {
			view.getHistoryListFailed(error);
		}
	}

	@Override
	public void getHistoryListSuccess(List<PlayHistory> response) {
		if (view != null) {
			view.getHistoryListSuccess(response);
		}
	}

	@Override
	public void updateHistoryListFailed(String error) {
		if (view != null) {
			view.updateHistoryListFailed(error);
		}
	}

	@Override
	public void updateHistoryListSuccess() {
		if (view != null) {
			view.updateHistoryListSuccess();
		}
	}

	public void deleteHistory(List<PlayHistory> history) {
		((HistoryListModuleImpl) module).deleteHistoryList(history, this);
	}

	public void updateHistory(List<PlayHistory> historyList) {
		((HistoryListModuleImpl) module).updateHistoryList(historyList, this);
	}

	public void loadHistoryList() {
		module.getHistoryList(this);
	}
}
