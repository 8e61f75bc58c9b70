/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * What a device's descriptor tells: the base URL of its services and its friendly name.
 */
package org.fourthline.cling.model.meta;

import java.net.URL;

public class DeviceDetails {

    private final URL baseURL;
    private final String friendlyName;

    public DeviceDetails(URL baseURL, String friendlyName) {
        this.baseURL = baseURL;
        this.friendlyName = friendlyName;
    }

    public URL getBaseURL() {
        return baseURL;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
