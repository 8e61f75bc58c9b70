/*
 * Declares asynchronous operations on server files: reading progress, and deleting, downloading or
 * pausing the download of a file picked by a long id. Each call takes its own listener and returns
 * an RxJava Disposable. Progress failures arrive as a message string. The other three operations
 * report both outcomes as a CsServerResponse.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;

public interface CSServerBFPModule {
    /**
     * Takes no file id, unlike the three calls declared after it.
     */
    Disposable bfpProgress(CSServerbfpProgressListener listener);

    Disposable bfpDelete(long fileId,CSServerbfpDeleteListener listener);

    Disposable bfpDownload(long fileId,CSServerbfpDownloadListener listener);

    Disposable bfpPauseDownload(long fileId, CSServerbfpPauseDownloadListener listener);


    interface CSServerbfpProgressListener {
        void bfpProgressSuccess(CinemaProgressResponse response);

        void bfpProgressFailed(String msg);
    }


    interface CSServerbfpDeleteListener {
        void bfpDeleteSuccess(CsServerResponse response);

        void bfpDeleteFailed(CsServerResponse response);
    }

    interface CSServerbfpDownloadListener {
        void bfpDownloadSuccess(CsServerResponse response);

        void bfpDownloadFailed(CsServerResponse response);
    }


    interface CSServerbfpPauseDownloadListener {
        void bfpPauseDownloadSuccess(CsServerResponse response);

        void bfpPauseDownloadFailed(CsServerResponse response);
    }



}
