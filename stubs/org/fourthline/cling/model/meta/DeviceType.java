/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * A UPnP device type, urn:<namespace>:device:<type>:<version>.
 */
package org.fourthline.cling.model.meta;

public class DeviceType {

    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
