package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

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
    b_2 queryNetworkData(CSServerNetworkListener listener);

    b_2 queryCSServerVod(CSServerQueryVodListener listener);

    b_2 deleteCSServerVod(CSServerVodPost vodPost, CSServerDeleteVodListener listener);

    b_2 removeCSServerVod(CSServerVodPost vodPost, CSServerRemoveVodListener listener);

    b_2 addCSServerVod(CSServerVodPost loginCSServerBoxPost, CSServerAddVodListener listener);

    b_2 requestBoxPlay(String playUrl, CSServerPlayerListener listener);

    b_2 requestBoxPlayStop(CSServerPlayerListener listener);

    b_2 queryBoxPlayStatus(CSServerPlayerListener listener);

    b_2 requestIncreaseBoxVolume(CSServerPlayerListener listener);

    b_2 requestDecreaseBoxVolume(CSServerPlayerListener listener);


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
