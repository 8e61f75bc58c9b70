/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * A device this app itself hosts.
 */
package org.fourthline.cling.model.meta;

public class LocalDevice extends Device {

    public LocalDevice(DeviceType type, DeviceDetails details) {
        super(type, details);
    }
}
