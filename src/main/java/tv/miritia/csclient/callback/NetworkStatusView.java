/*
 * Callbacks for a parsed network status reply or an error message string.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;

public interface NetworkStatusView extends BaseView {
    void showNetworkStatus(CsServerNetworkStatus netStatusResponse);
    void showNetworkError(String error);
}
