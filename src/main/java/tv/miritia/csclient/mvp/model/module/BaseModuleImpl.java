/*
 * Supplies an empty processPageData so that subclasses only have to implement their own module
 * interface.
 */
package tv.miritia.csclient.mvp.model.module;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.BaseModule;

public class BaseModuleImpl implements BaseModule {
    @Override
    public void processPageData(PageList data) {
    }
}
