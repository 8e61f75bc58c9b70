/*
 * Click handler for the scan screen's back button; it closes the activity.
 */
package tv.miritia.csclient.widget.zxing;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CustomScanActivity activity;

    FinishClickListener(CustomScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
