/*
 * Callbacks for play-history fetch, update and delete; each has a success and a failure method,
 * and failures take an error message.
 */
package tv.miritia.csclient.callback;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

public interface HistoryView extends BaseView {

    void getHistoryListSuccess(List<PlayHistory> historyList);

    void getHistoryListFailed(String error);

    void updateHistoryListSuccess();

    void updateHistoryListFailed(String error);

    void deleteHistoryListSuccess();

    void deleteHistoryListFailed(String error);
}
