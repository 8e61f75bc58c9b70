/*
 * Two-button dialog that uses the same layout and factory arguments as the plain confirm dialog
 * but is wired through its own pair of listener classes. Unlike that dialog, it sets the title
 * text even when empty and keeps the message size from the layout. The listeners dismiss first and
 * then call the base class button listener.
 */
package tv.miritia.csclient.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import tv.miritia.csclient.R;

public class ReversedConfirmDialogFragment extends BaseDialogFragment{
    public ReversedConfirmDialogFragment() {
    }

    /**
     * Stores the title, message, both button texts and the cancel flag under the keys
     * readArguments expects. Null texts fall back to the defaults there.
     */
    public static ReversedConfirmDialogFragment newInstance(String title, String message, String positive, String negative,
                                                            boolean cancelable) {

        ReversedConfirmDialogFragment dialog = new ReversedConfirmDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", title);
        bundle.putString("dialog_message", message);
        bundle.putString("dialog_positive", positive);
        bundle.putString("dialog_negative", negative);
        bundle.putBoolean("dialog_cancel_able", cancelable);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title bar removal has to come before the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_confirm_dialog_finish, container, false);
        TextView mTvTitle = (TextView)view.findViewById(R.id.tv_dialog_exit_title);
        TextView mTvMessage = (TextView)view.findViewById(R.id.tv_dialog_exit_center_msg);
        Button btnNo = (Button)view.findViewById(R.id.btn_dialog_no);
        Button btnYes = (Button)view.findViewById(R.id.btn_dialog_yes);

        mTvTitle.setText(title);
        mTvMessage.setText(message);
        btnNo.setText(negativeText);
        btnYes.setText(positiveText);

        // Yes reports a positive click and no a negative one, each after dismissing, with the root
        // view passed along.
        btnYes.setOnClickListener(new ReversedPositiveClickListener(this, view));
        btnNo.setOnClickListener(new ReversedNegativeClickListener(this, view));
        return view;

    }


}
