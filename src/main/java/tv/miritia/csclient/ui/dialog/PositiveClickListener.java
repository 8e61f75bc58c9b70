/*
 * Click handler for the confirm dialog's yes button. It dismisses the dialog first and then, if a
 * button listener is set, reports a positive click with the dialog's root view.
 */
package tv.miritia.csclient.ui.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final ConfirmDialogFragment dialog;
    final View view;

    PositiveClickListener(ConfirmDialogFragment dialog, View view) {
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
