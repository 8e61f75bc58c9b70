/*
 * Callbacks for a generic HttpResult outcome or an error message string.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.network.models.HttpResult;

public interface DataResultView extends BaseView {

    void showDataResult(HttpResult responseBody);
    void showDataError(String msg);
}
