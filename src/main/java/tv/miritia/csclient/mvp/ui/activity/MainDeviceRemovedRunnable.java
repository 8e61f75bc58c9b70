/*
 * Runs when a UPnP device disappears and clears the main activity's recorded server address, then
 * tells the host manager the server is gone.
 */
package tv.miritia.csclient.mvp.ui.activity;

import com.orhanobut.logger.Logger;

import org.fourthline.cling.model.meta.Device;

class MainDeviceRemovedRunnable implements Runnable {

    final MainActivity.DeviceListener owner;
    final Device device;

    MainDeviceRemovedRunnable(MainActivity.DeviceListener owner, Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        // A null device gets the same reset as the server device, so the address is also cleared
        // when no device is given.
        if (device == null || owner.isCsServerDevice(device)) {
            owner.activity.lastDeviceName = null;
            Logger.d("upnpservicedeviceRemoved css: " + owner.activity.lastDeviceName);
            owner.activity.hostManager.onUpnpRemoved();
        }
    }

}
