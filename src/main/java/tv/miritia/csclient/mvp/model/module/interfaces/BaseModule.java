/*
 * Shared contract, extended by several module interfaces, for taking in a PageList to process.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

public interface BaseModule {
    void processPageData(PageList pageList);
}
