/*
 * Declares no members of its own; all behaviour comes from BaseModuleImpl and MainModule.
 */
package tv.miritia.csclient.mvp.model.module;

import tv.miritia.csclient.mvp.model.module.interfaces.MainModule;

public class MainModuleImpl extends BaseModuleImpl implements MainModule {
}
