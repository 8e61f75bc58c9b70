/*
 * Callbacks for CTS update info, an app update check result, and separate error messages for the
 * update check and for downloading.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;

public interface UpdateView extends BaseView {

    void showUpdateInfo(CtsUpdateInfo ctsUpdateInfo);
    void showUpdateResult(UpdateAppResponse updateAppResponse);
    void showUpdateError(String error);
    void showDownloadError(String error);
}
