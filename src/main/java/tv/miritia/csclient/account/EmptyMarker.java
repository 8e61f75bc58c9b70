/*
 * Declares an interface with no methods or constants.
 */
package tv.miritia.csclient.account;

public interface EmptyMarker {
}
