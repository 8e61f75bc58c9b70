/*
 * Callbacks for the home view to show server replies, network status, the live program list, the
 * vod list and download results, plus loading, error, warning and message display. Errors come in
 * two forms: plain strings for showError, showCancelError and showWarning, and parsed
 * CsServerResponse or CsServerNetworkStatus objects for showServerError and showNetworkFailure.
 */
package tv.miritia.csclient.callback;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;

/**
 * @Description: 主页接口类
 */
public interface HomeView extends BaseView{

    void showError(String error);
    void hideLoading();
    void showHome();
    void showMessage(String message);
    void showServerResponse(CsServerResponse csServerResponse);
    void showNetworkStatus(CsServerNetworkStatus csServerNetworkStatus);
    void showLiveProgram(LiveProgramResponse liveProgramResponse);

    void showCancelError(String error);
    void showWarning(String message);
    void showDownloadResult(CsServerResponse csServerResponse);

    void showServerError(CsServerResponse csServerResponse);
    void showNetworkFailure(CsServerNetworkStatus csServerNetworkStatus);
    void showVodList(List<CSServerVodResponse.VodContent> vodList);
}
