/*
 * A dialog with no title that shows a spinner above a white message, built in code as a centred
 * vertical layout on a translucent black window.
 */
package tv.miritia.csclient.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setText(message);
        layout.addView(tvMessage);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // Touches outside the dialog don't dismiss it, but back can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
