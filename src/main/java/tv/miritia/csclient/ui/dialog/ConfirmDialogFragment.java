/*
 * Two-button confirmation dialog built from the title, message and button texts given to its
 * factory. The yes button reports a positive click and the no button a negative one, both to the
 * listener set on the base class.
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

public class ConfirmDialogFragment extends BaseDialogFragment{
    public ConfirmDialogFragment() {
    }

    /**
     * Arguments go in a Bundle so they survive fragment recreation. A null text here falls back to
     * the base class default.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String positive, String negative,
                                                    boolean cancelable) {

        ConfirmDialogFragment dialog = new ConfirmDialogFragment();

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
        // Runs before the content view is built, removing the platform title bar so only the
        // layout's own title shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_confirm_dialog_finish, container, false);
        TextView mTvTitle = (TextView)view.findViewById(R.id.tv_dialog_exit_title);
        TextView mTvMessage = (TextView)view.findViewById(R.id.tv_dialog_exit_center_msg);
        Button btnNo = (Button)view.findViewById(R.id.btn_dialog_no);
        Button btnYes = (Button)view.findViewById(R.id.btn_dialog_yes);

        // An empty title hides the title view and enlarges the message to 17 sp in its place. The
        // title text is still set below but is not seen.
        if(title.isEmpty()){
            mTvTitle.setVisibility(View.GONE);
            mTvMessage.setTextSize(17);
        }

        mTvTitle.setText(title);
        mTvMessage.setText(message);
        btnYes.setText(positiveText);
        btnNo.setText(negativeText);

        // Each listener gets the dialog and its root view, and passes that root view, not the
        // clicked button, to the callback.
        btnNo.setOnClickListener(new NegativeClickListener(this, view));
        btnYes.setOnClickListener(new PositiveClickListener(this, view));
        return view;

    }

}
