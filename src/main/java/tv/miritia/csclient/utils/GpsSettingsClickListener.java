/*
 * Handles a dialog button by opening the system location settings screen from the stored activity,
 * with request code 0 so that activity can recognise the return in onActivityResult.
 */
package tv.miritia.csclient.utils;

import android.content.DialogInterface;
import android.content.Intent;

import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

final class GpsSettingsClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    GpsSettingsClickListener(BaseActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivityForResult(intent, 0);
    }
}
