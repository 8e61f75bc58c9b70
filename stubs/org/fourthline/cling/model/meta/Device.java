/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * A UPnP device: its type and, once its descriptor is read (hydrated), its details.
 */
package org.fourthline.cling.model.meta;

public abstract class Device {

    private final DeviceType type;
    private final DeviceDetails details;

    protected Device(DeviceType type, DeviceDetails details) {
        this.type = type;
        this.details = details;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** True once the device's descriptor has been read, i.e. its details are known. */
    public boolean isFullyHydrated() {
        return details != null;
    }

    public String getDisplayString() {
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName() : type.getType();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + type + (details != null ? " " + details.getBaseURL() : "");
    }
}
