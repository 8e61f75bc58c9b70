/*
 * Receives the connectivity and Wi-Fi broadcasts that BaseActivity registers, passing each one to
 * the activity's onConnectivityChanged hook first. A Wi-Fi connection clears the skip-check flag.
 * A mobile connection while media plays, with the flag unset, pauses playback and asks the user
 * through a network dialog.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DeviceUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    NetworkChangeReceiver(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        Logger.d((new StringBuilder()).append(activity.logTag).append("onReceive: isCssHost=").append(BaseActivity.isCssHost).toString(), new Object[0]);
        activity.onConnectivityChanged(context, intent);
        if (DeviceUtils.isWifiConnected(context))
            PlaybackManager.getInstance().setSkipNetworkCheck(false);
        if (DeviceUtils.isMobileConnected(context) && !PlaybackManager.getInstance().isSkipNetworkCheck()
                && PlaybackManager.getInstance().isMediaPlaying()) {
            // Acts as a pause here, since isMediaPlaying was just checked to be true.
            PlaybackManager.getInstance().togglePlayPause();
            ActivityUtils.getInstance().showNetworkDialog(new ScenePlayDialogListener(this));
        }
    }
}
