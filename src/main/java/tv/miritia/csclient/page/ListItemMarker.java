/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package tv.miritia.csclient.page;

public interface ListItemMarker {
}
