/*
 * Sends the client's requests to the CS server and turns each reply into calls on a listener
 * supplied by the caller. Every method builds the same base address from HostManager (scheme,
 * current base URL, separator), gets a client for it from RemoteApi, and passes an anonymous
 * Observer. That Observer stores its Disposable in a field of this class, forwards onNext and
 * onError to the listener, and does nothing on onComplete. The method then returns that field, so
 * the caller gets this request's Disposable only if onSubscribe has already run when RemoteApi
 * returns. Box and player replies count as success only with status 0, while the add, download and
 * live-program query replies are passed on as is and show a toast of their reason on status 1.
 */
package tv.miritia.csclient.mvp.model.module;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * Keeps one Disposable slot per kind of request and no other request state, so a second call of
 * the same method overwrites the slot filled by the first.
 */
public class CSServerModuleImpl extends BaseModuleImpl implements CSServerModule {
    private final static String TAG = "CSServerModuleImpl";
    // Each request stores the disposable handed over in onSubscribe and returns it to the caller.
    private Disposable networkDisposable;
    private Disposable queryDisposable;
    private Disposable boxPlayerStatusDisposable;
    /**
     * Shared slot: addCSServerVod, queryLiveProgram, deleteLiveProgram, downloadLiveProgram and
     * downloadLiveProgramUC all write here, so it holds whichever of those requests subscribed
     * last.
     */
    private Disposable addDisposable;
    private Disposable removeDisposable;
    private Disposable deleteDisposable;
    private Disposable boxStartPlayDisposable;
    private Disposable boxStopPlayDisposable;
    private Disposable boxDecreaseVolumeDisposable;
    private Disposable boxIncreaseVolumeDisposable;

    /**
     * Fetches network status through the production client. The reply goes to the listener with no
     * status check, and a failure reaches it only as the throwable's toString text.
     */
    @Override
    public Disposable queryNetworkData(final CSServerNetworkListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getNetworkStatus(new Observer<CsServerNetworkStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        networkDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerNetworkStatus value) {
                        // A null listener does not stop the request: it is still sent, and its
                        // result is simply ignored.
                        if (listener != null) {
                            listener.onQueryNetworkSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged only when a listener exists, so with a null listener
                        // a failure leaves no trace here.
                        if (listener != null) {
                            Log.e(TAG, "onError: listener=" + listener + ",e=" + e);
                            listener.onQueryNetworkFailed(e.toString());
                        }
                    }

                    // Completion is ignored, so the listener hears only onNext or onError and gets
                    // no separate done signal after a success.
                    @Override
                    public void onComplete() {

                    }
                });
        // Returns the field rather than a value captured in this call. If onSubscribe has not run
        // yet, this is null or the disposable of an earlier network query.
        return networkDisposable;
    }

    @Override
    public Disposable queryCSServerVod(final CSServerQueryVodListener listener) {
        // The address is rebuilt from HostManager on every call, so a change of host takes effect
        // from the next request on.
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        Log.e(TAG, "queryCSServerVod: url="+url);
        RemoteApi
                .createProduction(url)
                .getVodList(new Observer<CSServerVodResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(CSServerVodResponse value) {
                        List<CSServerVodResponse.VodContent> vodContents = value.getContents();
                        // The list goes to BfpInfoManager before the listener is told, so the
                        // shared VOD list is updated even when the listener is null, and listeners
                        // may already read it there.
                        BfpInfoManager.getInstance().setVodContents(vodContents);
                        if (listener != null) {
                            listener.onQueryVodSuccess(vodContents);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onQueryVodFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return queryDisposable;
    }

    @Override
    public Disposable queryBoxPlayStatus(final CSServerPlayerListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getBoxPlay(new Observer<CsServerBoxPlayResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxPlayerStatusDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxPlayResponse value) {
                        if (listener != null) {
                            // Status 0 is the only success. A reply with status 0 goes to
                            // onBoxPlayerStatusSuccess, while status 3, for example, goes to
                            // onBoxPlayerStatusFailed with the server's reason. A null reply gives
                            // a failure with a null reason, so the failed callback must accept
                            // null.
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxPlayerStatusSuccess(value);
                            } else {
                                listener.onBoxPlayerStatusFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxPlayerStatusFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return boxPlayerStatusDisposable;
    }

    /**
     * Posts the given body through the staging client, not the production one, with the same base
     * address. Unlike the box calls, every reply is handed to onAddVodSuccess whatever its status.
     */
    @Override
    public Disposable addCSServerVod(CSServerVodPost post, final CSServerAddVodListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getVodStatus(post, new Observer<CsServerNetworkStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerNetworkStatus value) {
                        Log.e(TAG, "onNext: value="+value);
                        if (listener != null) {
                            listener.onAddVodSuccess(value);
                        }
                        // This check runs after the listener, so the toast appears only for status
                        // 1. Status 2, for example, is reported only through onAddVodSuccess and
                        // shows nothing.
                        if (1 == value.getStatus()) {
                            ToastUtil.showToast(value.getReason());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onAddVodFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return addDisposable;
    }

    /**
     * Sends the post with submitVodRequest through the staging client and keeps its own
     * removeDisposable slot.
     */
    @Override
    public Disposable removeCSServerVod(CSServerVodPost post, final CSServerRemoveVodListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .submitVodRequest(post, new Observer<CsServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        removeDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerResponse value) {
                        if (listener != null) {
                            // Status 0 means removed. Any other status passes the whole response,
                            // not just a reason string, to onRemoveVodFailed, so the listener can
                            // read both status and reason.
                            if (value.getStatus() == 0) {
                                listener.onRemoveVodSuccess(value);
                            } else {
                                listener.onRemoveVodFailed(value);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // A transport error has no server response, so the failed callback
                            // gets null and the throwable itself is not passed on. A listener
                            // tells a network failure from a server refusal only by this null.
                            listener.onRemoveVodFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return removeDisposable;
    }

    /**
     * Asks the server to play the given title through the production client. The title is
     * forwarded as given, and the reply follows the same status-0 rule and null handling as
     * queryBoxPlayStatus.
     */
    @Override
    public Disposable requestBoxPlay(String title, final CSServerPlayerListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .playOnServer(title, new Observer<CsServerPlayerPlayServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxStartPlayDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerPlayerPlayServerResponse value) {
                        if (listener != null) {
                            // A non-null reply with status 0 starts-play success. Any other
                            // status, or a null reply, goes to onBoxStartPlayFailed with the
                            // reason or null.
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxStartPlaySuccess(value);
                            } else {
                                listener.onBoxStartPlayFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxStartPlayFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return boxStartPlayDisposable;
    }

    /**
     * Calls getPlayerStatus and reports the outcome through the stop-play callbacks, using the
     * status-0 rule of the other box calls. It keeps its own boxStopPlayDisposable, separate from
     * the start-play one.
     */
    @Override
    public Disposable requestBoxPlayStop(final CSServerPlayerListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getPlayerStatus(new Observer<CsServerPlayerPlayServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxStopPlayDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerPlayerPlayServerResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxStopPlaySuccess(value);
                            } else {
                                listener.onBoxStopPlayFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxStopPlayFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return boxStopPlayDisposable;
    }

    /**
     * Calls getBoxVolume and reports through the decrease-volume callbacks. No level or step is
     * sent from here, so the amount of change is decided outside this class.
     */
    @Override
    public Disposable requestDecreaseBoxVolume(final CSServerPlayerListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getBoxVolume(new Observer<CsServerBoxVolumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxDecreaseVolumeDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxVolumeResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxDecreaseVolumeSuccess(value);
                            } else {
                                listener.onBoxDecreaseVolumeFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxDecreaseVolumeFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return boxDecreaseVolumeDisposable;
    }

    /**
     * Same shape as the decrease call, but uses getBoxVolumeLevel and the increase-volume
     * callbacks. Each direction has its own Disposable field, so a pending decrease is not
     * overwritten by an increase.
     */
    @Override
    public Disposable requestIncreaseBoxVolume(final CSServerPlayerListener listener) {
        RemoteApi
                .createProduction(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getBoxVolumeLevel(new Observer<CsServerBoxVolumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        boxIncreaseVolumeDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerBoxVolumeResponse value) {
                        if (listener != null) {
                            if (value != null && value.getStatus() == 0) {
                                listener.onBoxIncreaseVolumeSuccess(value);
                            } else {
                                listener.onBoxIncreaseVolumeFailed(value != null ? value.getReason() : null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onBoxIncreaseVolumeFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return boxIncreaseVolumeDisposable;
    }

    /**
     * Queries live programs through the staging client, but stores its disposable in
     * addDisposable. Called after addCSServerVod, it replaces the disposable that call stored.
     */
    public Disposable queryLiveProgram(final CSServerQueryLiveProgramListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getLiveProgram(new Observer<LiveProgramResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(LiveProgramResponse value) {
                        Log.e(TAG, "onNext: value="+value);
                        // As with adding a VOD, the reply is passed on whatever its status, and
                        // the listener must inspect it.
                        if (listener != null) {
                            listener.onQueryLiveProgramSuccess(value);
                        }
                        // Status 1 additionally shows the server's reason as a toast, after the
                        // listener has already been called.
                        if (1 == value.getStatus()) {
                            ToastUtil.showToast(value.getReason());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onQueryLiveProgramFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return addDisposable;
    }

    /**
     * Sends the post through sendVodContent on the staging client. Status 0 goes to
     * onDeleteLiveProgramSuccess, and any other status goes to the failed callback with the full
     * response.
     */
    public Disposable deleteLiveProgram(CSServerVodPost post, final CSServerDeleteLiveProgramListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .sendVodContent(post, new Observer<CsServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerResponse value) {
                        Log.e(TAG,"onNext: value="+value);
                        if (value.getStatus() == 0){
                            listener.onDeleteLiveProgramSuccess(value);
                        }else{
                            listener.onDeleteLiveProgramFailed(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // On a transport error the failed callback receives null instead of a
                            // response, so the same callback serves both server refusals and
                            // network errors.
                            listener.onDeleteLiveProgramFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return addDisposable;
    }

    /**
     * Uses getVodNetworkStatus with the post and its own deleteDisposable.
     */
    @Override
    public Disposable deleteCSServerVod(CSServerVodPost post, final CSServerDeleteVodListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .getVodNetworkStatus(post, new Observer<CsServerNetworkStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        deleteDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerNetworkStatus value) {
                        if (listener != null) {
                            // Every reply, whatever its status, is reported as onDeleteVodSuccess,
                            // so a server-side refusal reaches the listener only through the
                            // status inside the value.
                            listener.onDeleteVodSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Only request failures arrive here, as the throwable's toString text.
                            listener.onDeleteVodFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return deleteDisposable;
    }

    /**
     * Requests the range from start to end through fetchRange. Both ints are forwarded as given,
     * with no ordering or bounds check here, so start greater than end is left for the server to
     * answer.
     */
    public Disposable downloadLiveProgram(int start, int end, final CSServerDownloadLiveProgramListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .fetchRange(start, end, new Observer<CsServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerResponse value) {
                        Log.e(TAG, "onNext: value="+value);
                        if (listener != null) {
                            // The listener gets the response before any toast, for any status,
                            // including non-zero ones.
                            listener.onDownloadLiveProgramSuccess(value);
                        }
                        // Status 1 also shows the server's reason as a toast.
                        if (1 == value.getStatus()) {
                            ToastUtil.showToast(value.getReason());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onDownloadLiveProgramFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return addDisposable;
    }

    /**
     * Handles replies the same way as downloadLiveProgram and uses the same listener callbacks,
     * but sends the fetchServer string through sendRequest instead of a numeric range. A listener
     * shared by both cannot tell from the callback which request produced the result.
     */
    public Disposable downloadLiveProgramUC(String fetchServer, final CSServerDownloadLiveProgramListener listener) {
        RemoteApi
                .createStaging(HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator)
                .sendRequest(fetchServer, new Observer<CsServerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable = d;
                    }

                    @Override
                    public void onNext(CsServerResponse value) {
                        // The reply is logged at error level before being dispatched, like the
                        // other live-program and add handlers.
                        Log.e(TAG, "onNext: value="+value);
                        if (listener != null) {
                            listener.onDownloadLiveProgramSuccess(value);
                        }
                        if (1 == value.getStatus()) {
                            ToastUtil.showToast(value.getReason());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onDownloadLiveProgramFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Like the other live-program methods, returns the shared addDisposable, which may belong
        // to a different request if this one has not subscribed yet when RemoteApi returns.
        return addDisposable;
    }
}
