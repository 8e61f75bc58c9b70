/*
 * Click handler that flips the scanner torch, picking on or off from the activity's torchOn flag,
 * which the torch callbacks keep in step.
 */
package tv.miritia.csclient.widget.zxing;

import android.view.View;

class TorchToggleClickListener implements View.OnClickListener {
    final CustomScanActivity activity;

    TorchToggleClickListener(CustomScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        if(activity.torchOn) {
            activity.mDBV.setTorchOff();
        } else {
            activity.mDBV.setTorchOn();
        }
    }
}
