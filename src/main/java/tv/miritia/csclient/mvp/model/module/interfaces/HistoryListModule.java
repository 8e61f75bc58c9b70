/*
 * Declares deleting, fetching and updating play history, each returning an RxJava Disposable.
 * Delete and update take a list of PlayHistory and signal success with no data. Fetching takes no
 * input and returns the list.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

public interface HistoryListModule {
    Disposable deleteHistoryList(List<PlayHistory> histories, HistoryListDeleteListener listener);

    Disposable getHistoryList(HistoryListGetListener listener);

    Disposable updateHistoryList(List<PlayHistory> histories, HistoryListUpdateListener listener);


    /**
     * Failure callbacks in all three listeners carry only a message string.
     */
    interface HistoryListDeleteListener {
        void deleteHistoryListSuccess();

        void deleteHistoryListFailed(String msg);
    }

    interface HistoryListGetListener {
        void getHistoryListSuccess(List<PlayHistory> histories);

        void getHistoryListFailed(String msg);
    }

    interface HistoryListUpdateListener {
        void updateHistoryListSuccess();

        void updateHistoryListFailed(String msg);
    }
}
