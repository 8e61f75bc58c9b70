/*
 * Callbacks for error and prompt messages and for a primary or a secondary HttpResult.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.network.models.HttpResult;

public interface HttpResultView extends BaseView {

    void showErrorMessage(String error);
    void showPromptMessage(String message);
    void showResult(HttpResult responseBody);
    void showSecondaryResult(HttpResult responseBody);
}
