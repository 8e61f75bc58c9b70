/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * search() would multicast an SSDP search; this stand-in sends nothing and only logs the request
 * (the app finds the box through HostManager's probes instead).
 */
package org.fourthline.cling.controlpoint;

import android.util.Log;

import org.fourthline.cling.registry.Registry;

public class ControlPoint {

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        Log.d("ControlPoint", "search: no network discovery here, " + registry.getDevices().size() + " device(s) known");
    }
}
