package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;

public interface CSServerBFPModule {
    b_2 bfpProgress(CSServerbfpProgressListener listener);

    b_2 bfpDelete(long fileId,CSServerbfpDeleteListener listener);

    b_2 bfpDownload(long fileId,CSServerbfpDownloadListener listener);

    b_2 bfpPauseDownload(long fileId, CSServerbfpPauseDownloadListener listener);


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
