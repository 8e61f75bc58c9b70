/*
 * Adds no methods to BaseView, which itself declares none.
 */
package tv.miritia.csclient.callback;

public interface PlaceholderView extends BaseView {

}
