package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

public interface HistoryListModule {
    b_2 deleteHistoryList(List<PlayHistory> histories, HistoryListDeleteListener listener);

    b_2 getHistoryList(HistoryListGetListener listener);

    b_2 updateHistoryList(List<PlayHistory> histories, HistoryListUpdateListener listener);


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
