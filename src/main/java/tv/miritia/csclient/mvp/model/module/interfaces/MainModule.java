/*
 * Declares no methods and, unlike several sibling modules, does not extend BaseModule.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

public interface MainModule {
}
