/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * The service binds and keeps a registry of devices that tells its listeners of devices added and
 * removed. It discovers nothing on the network (no SSDP): devices are only those put in its registry.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    protected Registry registry;
    protected ControlPoint controlPoint;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        registry = new Registry();
        controlPoint = new ControlPoint(registry);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
