/*
 * Declares the asynchronous requests a client makes to the server: network status, the vod list
 * with its add, delete and remove operations, and remote control of a box player. Every method
 * returns an RxJava Disposable and reports through a listener type declared here. All five player
 * calls share one CSServerPlayerListener, which has a success and a failure callback for each
 * call. The last three listener types cover live programs.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;

public interface CSServerModule {
    Disposable queryNetworkData(CSServerNetworkListener listener);

    /**
     * Success hands over a list of VodContent entries rather than a whole response object.
     */
    Disposable queryCSServerVod(CSServerQueryVodListener listener);

    /**
     * Delete and remove both take a CSServerVodPost but report differently. Delete gives a
     * CsServerNetworkStatus or a message, while remove gives a CsServerResponse for both outcomes.
     */
    Disposable deleteCSServerVod(CSServerVodPost vodPost, CSServerDeleteVodListener listener);

    Disposable removeCSServerVod(CSServerVodPost vodPost, CSServerRemoveVodListener listener);

    /**
     * Takes the same post type as delete and remove, and on success returns a
     * CsServerNetworkStatus, as delete does.
     */
    Disposable addCSServerVod(CSServerVodPost loginCSServerBoxPost, CSServerAddVodListener listener);

    /**
     * Only this player call takes an argument, the URL to play. Stop, status and the two volume
     * calls take just the listener.
     */
    Disposable requestBoxPlay(String playUrl, CSServerPlayerListener listener);

    Disposable requestBoxPlayStop(CSServerPlayerListener listener);

    Disposable queryBoxPlayStatus(CSServerPlayerListener listener);

    Disposable requestIncreaseBoxVolume(CSServerPlayerListener listener);

    Disposable requestDecreaseBoxVolume(CSServerPlayerListener listener);


    interface CSServerNetworkListener {
        void onQueryNetworkSuccess(CsServerNetworkStatus response);

        void onQueryNetworkFailed(String msg);
    }

    interface CSServerQueryVodListener {
        void onQueryVodSuccess(List<CSServerVodResponse.VodContent> vods);

        void onQueryVodFailed(String msg);
    }

    interface CSServerRemoveVodListener {
        void onRemoveVodSuccess(CsServerResponse response);

        void onRemoveVodFailed(CsServerResponse response);
    }

    interface CSServerDeleteVodListener {
        void onDeleteVodSuccess(CsServerNetworkStatus response);

        void onDeleteVodFailed(String msg);
    }

    interface CSServerAddVodListener {
        void onAddVodSuccess(CsServerNetworkStatus response);

        void onAddVodFailed(String msg);
    }

    /**
     * The five player requests share this listener, so an implementer must provide all ten
     * callbacks even when handling only one call.
     */
    interface CSServerPlayerListener {
        void onBoxStartPlaySuccess(CsServerPlayerPlayServerResponse response);

        void onBoxStartPlayFailed(String msg);

        void onBoxStopPlaySuccess(CsServerPlayerPlayServerResponse response);

        void onBoxStopPlayFailed(String msg);

        void onBoxPlayerStatusSuccess(CsServerBoxPlayResponse response);

        void onBoxPlayerStatusFailed(String msg);

        void onBoxIncreaseVolumeSuccess(CsServerBoxVolumeResponse response);

        void onBoxIncreaseVolumeFailed(String msg);

        void onBoxDecreaseVolumeSuccess(CsServerBoxVolumeResponse response);

        void onBoxDecreaseVolumeFailed(String msg);
    }


    interface CSServerQueryLiveProgramListener {
        void onQueryLiveProgramSuccess(LiveProgramResponse response);

        void onQueryLiveProgramFailed(String msg);
    }


    interface CSServerDeleteLiveProgramListener {
        void onDeleteLiveProgramSuccess(CsServerResponse response);

        void onDeleteLiveProgramFailed(CsServerResponse response);
    }

    interface CSServerDownloadLiveProgramListener {
        void onDownloadLiveProgramSuccess(CsServerResponse response);

        void onDownloadLiveProgramFailed(String msg);
    }
}
