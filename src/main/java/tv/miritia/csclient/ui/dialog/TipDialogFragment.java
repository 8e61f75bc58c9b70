/*
 * Tip dialog that shows a single message in its own layout. The factory passes only the message
 * and cancel flag, so the other base fields take their defaults and are not shown.
 */
package tv.miritia.csclient.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import tv.miritia.csclient.R;

public class TipDialogFragment extends BaseDialogFragment{

    public TipDialogFragment() {
    }

    /**
     * With cancelable false, setCancelable in the base class stops back presses and outside
     * touches from closing the dialog.
     */
    public static TipDialogFragment newInstance(String message, boolean cancelable) {
        TipDialogFragment dialog = new TipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_message", message);
        bundle.putBoolean("dialog_cancel_able", cancelable);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the platform title bar before the tip layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_tip_dialog, container, false);
        TextView mTvMessage = (TextView)view.findViewById(R.id.tv_dialog_exit_center_msg);

        mTvMessage.setText(message);

        return view;

    }



}
