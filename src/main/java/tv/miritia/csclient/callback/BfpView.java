/*
 * Callbacks for bfp download, pause, delete and progress outcomes, showing element detail, and
 * hiding loading. Download, pause and delete failures pass the server response; progress failure
 * passes a message.
 */
package tv.miritia.csclient.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public interface BfpView extends BaseView {

    void bfpDownloadSuccess(CsServerResponse bfpServerResponse);
    void bfpDownloadFailed(CsServerResponse bfpServerResponse);
    void bfpPauseDownloadSuccess(CsServerResponse bfpServerResponse);
    void bfpPauseDownloadFailed(CsServerResponse bfpServerResponse);
    void bfpDeleteFailed(CsServerResponse bfpServerResponse);
    /**
     * Default no-op, so implementers that ignore successful deletes need not override it.
     */
    default void bfpDeleteSuccess() {}

    void bfpProgressFailed(String message);
    void bfpProgressSuccess(CinemaProgressResponse cinemaProgressResponse);
    void showElementDetail(BaseQuickAdapter programItem, ItemList itemList, ElementList elementList);
    void hideLoading();
}
