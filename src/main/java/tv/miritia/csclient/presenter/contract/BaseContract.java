/*
 * Declares an empty marker interface, so implementing it adds no methods.
 */
package tv.miritia.csclient.presenter.contract;

public interface BaseContract {
}
