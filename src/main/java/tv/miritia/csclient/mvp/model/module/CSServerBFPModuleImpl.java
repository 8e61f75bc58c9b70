/*
 * Wraps four remote calls (delete, download, pause download and progress) and reports each result
 * to a listener supplied by the caller. The first three build a staging client from HostManager's
 * scheme, current base URL and path separator, while progress builds a production client from the
 * current URL. Each call subscribes an anonymous Observer that keeps its Disposable in a field for
 * that call type. A status of 0 goes to the success callback. Any other status, a null response or
 * an error goes to the failure callback. Every callback is skipped when the listener is null, and
 * onComplete does nothing.
 */
package tv.miritia.csclient.mvp.model.module;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerBFPModule;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.account.HostManager;

public class CSServerBFPModuleImpl extends BaseModuleImpl implements CSServerBFPModule {

    /**
     * Each of these four fields holds the Disposable of the latest request of its kind. It is
     * overwritten whenever a new request subscribes, and nothing in this class disposes it.
     */
    private Disposable bfpDeleteDisposable;
    private Disposable bfpDownloadDisposable;
    private Disposable bfpPauseDownloadDisposable;
    private Disposable bfpProgressDisposable;

    /**
     * Delete sends fetchById for the given item id. Only this method turns a timeout into a
     * response the listener can read.
     */
    @Override
    public Disposable bfpDelete(long datastoreItemId, final CSServerBFPModule.CSServerbfpDeleteListener listener) {
        // The URL is rebuilt on every call, so a change to HostManager's current base URL applies
        // from the next request.
        RemoteApi.createStaging(HostManager.httpScheme +
                HostManager.getInstance().currentBaseUrl() +
                HostManager.pathSeparator).fetchById(datastoreItemId, new Observer<CsServerResponse>() {
            @Override
            public void onError(Throwable e) {
                if (listener != null)
                {
                    // a connection timeout is reported with a readable reason
                    if (TextUtils.equals(e.getMessage(),"connect timed out"))
                    {
                        // Only an exact match on the message produces this made-up response with
                        // status -1 and the localized connect_csserver_failed text. Any other
                        // error reaches the listener as null, so bfpDeleteFailed must accept null.
                        CsServerResponse csServerResponse = new CsServerResponse();
                        csServerResponse.setStatus(-1);
                        csServerResponse.setReason(MiritiaApplication.context.getString(R.string.connect_csserver_failed));
                        listener.bfpDeleteFailed(csServerResponse);
                    }else{
                        listener.bfpDeleteFailed(null);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                bfpDeleteDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse d) {
                // Any non-zero status still passes the server response through, so the listener
                // can read its status and reason. Only a null response is turned into a null
                // argument.
                if (d != null && d.getStatus() == 0)
                {
                    {
                        if (listener != null)
                        {
                            listener.bfpDeleteSuccess(d);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (d != null)
                            listener.bfpDeleteFailed(d);
                        else
                            listener.bfpDeleteFailed(null);
                    }
                }
            }
        });
        // This returns whatever the field holds once fetchById returns. It is the Disposable of
        // this request only if onSubscribe has already run. Otherwise it is the previous request's
        // Disposable, or null on first use.
        return bfpDeleteDisposable;
    }

    /**
     * Download sends getItemById for the item id. Unlike delete, every error is reported as null,
     * with no special case for a timeout.
     */
    @Override
    public Disposable bfpDownload (long datastoreItemId,final CSServerBFPModule.CSServerbfpDownloadListener listener) {
        RemoteApi.createStaging(HostManager.httpScheme +
                HostManager.getInstance().currentBaseUrl() +
                HostManager.pathSeparator).getItemById(datastoreItemId, new Observer<CsServerResponse>() {
            @Override
            public void onError(Throwable e) {
                    if(listener != null) {
                        listener.bfpDownloadFailed(null);
                    }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                bfpDownloadDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse d) {
                // The handling matches delete: a status of 0 is success, a non-zero status hands
                // over the response, and a null response becomes null.
                if (d != null && d.getStatus() == 0)
                {
                    {
                        if (listener != null)
                        {
                            listener.bfpDownloadSuccess(d);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (d != null)
                            listener.bfpDownloadFailed(d);
                        else
                            listener.bfpDownloadFailed(null);
                    }
                }
            }
        });
        // As with delete, this is the new Disposable only if onSubscribe ran before getItemById
        // returned.
        return bfpDownloadDisposable;
    }

    /**
     * Pause download sends updateRecordById for the item id and reports every error as null.
     */
    @Override
    public Disposable bfpPauseDownload (long datastoreItemId,final CSServerBFPModule.CSServerbfpPauseDownloadListener listener) {
        RemoteApi.createStaging(HostManager.httpScheme +
                HostManager.getInstance().currentBaseUrl() +
                HostManager.pathSeparator).updateRecordById(datastoreItemId, new Observer<CsServerResponse>() {
            @Override
            public void onError(Throwable e) {
                if(listener != null) {
                    listener.bfpPauseDownloadFailed(null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                bfpPauseDownloadDisposable = d;
            }

            @Override
            public void onNext(CsServerResponse d) {
                if (d != null && d.getStatus() == 0)
                {
                    {
                        if (listener != null)
                        {
                            listener.bfpPauseDownloadSuccess(d);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (d != null)
                            listener.bfpPauseDownloadFailed(d);
                        else
                            listener.bfpPauseDownloadFailed(null);
                    }
                }
            }
        });
        // As with the other calls, this holds the new Disposable only if onSubscribe has already
        // run.
        return bfpPauseDownloadDisposable;
    }

    /**
     * Progress takes no item id and reports failures as strings, not response objects. An error
     * gives the Throwable's toString(), a non-zero status gives the response's reason, and a null
     * response gives null.
     */
    @Override
    public Disposable bfpProgress (final CSServerBFPModule.CSServerbfpProgressListener listener) {
        // This uses the production client with getCurrentUrl() instead of the URL assembled from
        // scheme, base URL and separator.
        RemoteApi.createProduction(HostManager.getInstance().getCurrentUrl()).getCinemaProgress(new Observer<CinemaProgressResponse>() {
            @Override
            public void onError(Throwable e) {
                    if(listener != null) {
                        listener.bfpProgressFailed(e.toString());
                    }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                bfpProgressDisposable = d;
            }

            @Override
            public void onNext(CinemaProgressResponse d) {
                // A status of 0 passes the whole CinemaProgressResponse to bfpProgressSuccess.
                if (d != null && d.getStatus() == 0)
                {
                    {
                        if (listener != null)
                        {
                            listener.bfpProgressSuccess(d);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (d != null)
                            listener.bfpProgressFailed(d.getReason());
                        else
                            listener.bfpProgressFailed(null);
                    }
                }
            }
        });
        // As with the other calls, this holds the new Disposable only if onSubscribe has already
        // run.
        return bfpProgressDisposable;
    }

}
