/*
 * Declares an empty interface in the contract package.
 */
package tv.miritia.csclient.contract;

public interface Contract {
}
