/*
 * Declares an empty interface with no methods or constants.
 */
package tv.miritia.csclient.ui.presenter.contract;

public interface NetworkStatusContract {
}
