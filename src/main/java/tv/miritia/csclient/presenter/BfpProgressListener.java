/*
 * Relays results from the module's progress observation to the BfpPresenter's view and drops them
 * once detachView has cleared mView. Failures arrive as a plain message string rather than a
 * server response.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;

class BfpProgressListener implements CSServerBFPModule.CSServerbfpProgressListener {

    final BfpPresenter presenter;

    BfpProgressListener(BfpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bfpProgressFailed(String message) {
        if (presenter.mView != null) {
            presenter.mView.bfpProgressFailed(message);
        }
    }

    @Override
    public void bfpProgressSuccess(final CinemaProgressResponse cinemaProgressResponse) {
        if (presenter.mView != null) {
            presenter.mView.bfpProgressSuccess(cinemaProgressResponse);
        }
    }
}
