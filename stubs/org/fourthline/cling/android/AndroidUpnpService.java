/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * What the bound AndroidUpnpServiceImpl hands to its clients: the device registry and the control point.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
