/*
 * A loading dialog whose cancel does nothing, so it closes only through dismiss, which
 * BfpPresenter calls from hideLoading.
 */
package tv.miritia.csclient.presenter;

import android.content.Context;

import tv.miritia.csclient.widget.view.LoadingDialog;

class NonCancelableLoadingDialog extends LoadingDialog {
    final BfpPresenter presenter;

    NonCancelableLoadingDialog(BfpPresenter presenter, Context context, String message) {
        super(context, message);
        this.presenter = presenter;
    }

    @Override
    public void cancel() {
        //disable cancel
    }
}
