/*
 * Click handler for the reversed dialog's yes button. It dismisses the dialog, then reports a
 * positive click with the dialog's root view when a button listener is set.
 */
package tv.miritia.csclient.ui.dialog;

import android.view.View;

class ReversedPositiveClickListener implements View.OnClickListener {
    final ReversedConfirmDialogFragment dialog;
    final View view;

    ReversedPositiveClickListener(ReversedConfirmDialogFragment dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(null != dialog.buttonListener)
            dialog.buttonListener.onPositiveClick(view);
    }
}
