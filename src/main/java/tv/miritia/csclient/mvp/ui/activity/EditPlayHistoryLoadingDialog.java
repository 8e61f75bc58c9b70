/*
 * A LoadingDialog tied to EditPlayHistoryListActivity whose cancel() has an empty body.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;

import tv.miritia.csclient.widget.view.LoadingDialog;

class EditPlayHistoryLoadingDialog extends LoadingDialog {

    final EditPlayHistoryListActivity activity;

    EditPlayHistoryLoadingDialog(EditPlayHistoryListActivity editPlayHistoryListActivity, Context context, String str) {
        super(context, str);
        this.activity = editPlayHistoryListActivity;
    }

    /**
     * Calls to cancel() on this dialog have no effect, so cancelling does not close it.
     */
    @Override
    // tv.miritia.csclient.widget.view.LoadingDialog
    public void cancel() {
    }

}
