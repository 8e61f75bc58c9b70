/*
 * Stand-in for Cling (org.fourthline.cling, UPnP), which no registry serves.
 * The library's listener base class; the app's listener implements every callback itself.
 */
package org.fourthline.cling.registry;

public abstract class DefaultRegistryListener implements RegistryListener {
}
