/*
 * Base for the app's dialogs. Factories put the title, message, button texts, a cancel flag and a
 * QR string into the arguments Bundle. onCreate copies them into protected fields through
 * readArguments, and subclasses read those fields when building their views. Button and dismiss
 * callbacks are held here and invoked by the subclasses' click listeners and by onDismiss.
 */
package tv.miritia.csclient.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import tv.miritia.csclient.R;

public class BaseDialogFragment extends DialogFragment {
    protected DismissListener dismissListener;

    protected ButtonClickListener buttonListener;

    /**
     * Filled by readArguments. They stay null when the fragment has no arguments.
     */
    protected String title, message, positiveText, negativeText, qrCode;

    protected boolean cancelable;

    //1.设置回调
    public void setButtonListener(final ButtonClickListener buttonListener){
        this.buttonListener = buttonListener;
    }

    //2.按钮点击的回调
    public interface ButtonClickListener {
        //定义两个抽象方法，实现该接口的类自动要实现这两个方法
        void onPositiveClick(View view);
        void onNegativeClick(View view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments nothing is read and setCancelable is skipped, so the fragment keeps
        // its default cancel behavior.
        if (getArguments() == null) {
            return;
        }
        readArguments(getArguments());

        setCancelable(cancelable);
    }

    /**
     * Bundle.getString with a default returns that default when the key is missing or maps to
     * null. So a factory passing a null title still gets the reminder title, while an empty string
     * is kept as empty. Subclasses may override this to read extra keys.
     */
    protected void readArguments(Bundle bundle) {
        title = bundle.getString("dialog_title", getString(R.string.dialog_title_reminder));
        message = bundle.getString("dialog_message", getString(R.string.dialog_message_default));
        positiveText = bundle.getString("dialog_positive", getString(R.string.dialog_text_ok));
        negativeText = bundle.getString("dialog_negative", getString(R.string.dialog_text_cancel));
        cancelable = bundle.getBoolean("dialog_cancel_able", true);
        qrCode = bundle.getString("dialog_qr_code", "");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is called after the framework's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {

        void onDismiss(DialogInterface dialog);
    }


}
