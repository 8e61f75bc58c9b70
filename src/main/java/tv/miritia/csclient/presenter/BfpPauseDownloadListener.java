/*
 * Relays the result of a pause request from the module to the BfpPresenter's view. mView is read
 * when each reply arrives, so replies after detachView are dropped and cannot reach a released
 * view.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;

class BfpPauseDownloadListener implements CSServerBFPModule.CSServerbfpPauseDownloadListener {

    final BfpPresenter presenter;

    BfpPauseDownloadListener(BfpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bfpPauseDownloadFailed(CsServerResponse error) {
        if (presenter.mView != null) {
            presenter.mView.bfpPauseDownloadFailed(error);
        }
    }

    @Override
    public void bfpPauseDownloadSuccess(CsServerResponse cSServerVodInfo) {
        if (presenter.mView != null) {
            presenter.mView.bfpPauseDownloadSuccess(cSServerVodInfo);
        }
    }
}
