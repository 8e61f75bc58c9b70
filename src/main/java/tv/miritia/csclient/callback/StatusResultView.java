/*
 * Callbacks for an HttpResult outcome or a bare numeric status code.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.network.models.HttpResult;

public interface StatusResultView extends BaseView {

    void showStatusResult(HttpResult responseBody);
    void showStatusCode(int code);
}
