/*
 * Runs when a UPnP device appears. If the device is recognised as the server device, its base URL
 * plus a trailing slash is recorded on the main activity, logged, and passed to the host manager.
 */
package tv.miritia.csclient.mvp.ui.activity;

import com.orhanobut.logger.Logger;

import org.fourthline.cling.model.meta.Device;

class MainDeviceAddedRunnable implements Runnable {

    final MainActivity.DeviceListener owner;
    final Device device;

    MainDeviceAddedRunnable(MainActivity.DeviceListener owner, Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (!owner.isCsServerDevice(device)) {
            return;
        }

        owner.activity.lastDeviceName = device.getDetails().getBaseURL() + "/";
        Logger.d("upnpservicedeviceAdded css: " + owner.activity.lastDeviceName);
        owner.activity.hostManager.onUpnpAdded(owner.activity.lastDeviceName);
    }

}
