/*
 * Receives the bound UPnP service for MainActivity. On connect it stores the service, adds the
 * activity's listener to the registry, replays every device already in the registry to that
 * listener, then starts a search. On disconnect it clears the service reference.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Device;

class UpnpServiceConnection implements ServiceConnection {

    final MainActivity activity;

    UpnpServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.upnpService = (AndroidUpnpService) service;
        Logger.d("upnpserviceonServiceConnected " + service.toString() + " " + className.toString() + " " + activity.upnpService);
        activity.upnpService.getRegistry().addListener(activity.listener);

        // Devices registered before the listener was added would not reach it otherwise, so each
        // is passed to notifyDeviceAdded by hand.
        for (Device device : activity.upnpService.getRegistry().getDevices()) {
            Logger.d("upnpserviceonServiceConnected already device add " + activity.upnpService + device.getDisplayString() + " " + device.getType().getType());
            activity.listener.notifyDeviceAdded(device);
        }

        // The search runs after the listener is in place, so devices it finds are reported to that
        // listener.
        activity.upnpService.getControlPoint().search();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Logger.d("upnpserviceonServiceDisconnected " + activity.upnpService);
        activity.upnpService = null;
    }

}
