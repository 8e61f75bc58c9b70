/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * A device found on the network.
 */
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {

    public RemoteDevice(DeviceType type, DeviceDetails details) {
        super(type, details);
    }
}
