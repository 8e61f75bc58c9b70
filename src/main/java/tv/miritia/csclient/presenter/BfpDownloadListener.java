/*
 * Relays the result of a download start request from the module to the BfpPresenter's view. mView
 * is read when each reply arrives, so a reply after detachView is dropped.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;

class BfpDownloadListener implements CSServerBFPModule.CSServerbfpDownloadListener {

    /**
     * The presenter is kept instead of the view, so each callback sees mView as it is when the
     * reply comes in.
     */
    final BfpPresenter presenter;

    BfpDownloadListener(BfpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bfpDownloadFailed(CsServerResponse error) {
        if (presenter.mView != null) {
            presenter.mView.bfpDownloadFailed(error);
        }
    }

    @Override
    public void bfpDownloadSuccess(CsServerResponse cSServerVodInfo) {
        if (presenter.mView != null) {
            presenter.mView.bfpDownloadSuccess(cSServerVodInfo);
        }
    }
}
