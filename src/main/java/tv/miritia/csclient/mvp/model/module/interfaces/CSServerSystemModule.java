package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;

public interface CSServerSystemModule {
    b_2 queryBattery(CSServerQueryBatteryListener listener);

    b_2 queryDeviceStatus(CSServerQueryDeviceStatusListener listener);

    b_2 queryMbox(CSServerQueryMboxListener listener);

    b_2 querySatellite(CSServerQuerySatelliteListener listener);

    b_2 queryShowConnected(CSServerQueryShowConnectedListener listener);

    b_2 queryStorage(CSServerQueryStorageListener listener);

    b_2 setAp(CSServerSetApListener listener, String ssid, String passwd);

    b_2 querySetting(CSServerQuerySettingListener listener);

    b_2 reboot(CSServerRebootListener listener);

    b_2 shutdown(CSServerShutdownListener listener);

    b_2 reStart(CSServerReStartListener listener);

    b_2 whoami(CSServerWhoamiListener listener);

    interface CSServerQueryDeviceStatusListener {
        void queryDeviceStatusSuccess(TMBoxDeviceStatus response);

        void queryDeviceStatusFailed(String msg);
    }

    interface CSServerQueryBatteryListener {
        void queryBatterySuccess(TMBoxBattery response);

        void queryBatteryFailed(String msg);
    }

    interface CSServerQueryShowConnectedListener {
        void queryShowConnectedSuccess(TMBoxShowConnected response);

        void queryShowConnectedFailed(String msg);
    }

    interface CSServerQueryMboxListener {
        void queryMboxSuccess(TMBoxMbox response);

        void queryMboxFailed(String msg);
    }

    interface CSServerQuerySatelliteListener {
        void querySatelliteSuccess(TMBoxSatellite response);

        void querySatelliteFailed(String msg);
    }

    interface CSServerQueryStorageListener {
        void queryStorageSuccess(TMBoxStorage response);

        void queryStorageFailed(String msg);
    }

    interface CSServerSetApListener {
        void setApSuccess(TMBoxResponse response);

        void setApFailed(String msg);
    }

    interface CSServerShutdownListener {
        void shutdownSuccess(TMBoxResponse response);

        void shutdownFailed(String msg);
    }

    interface CSServerRebootListener {
        void rebootSuccess(TMBoxResponse response);

        void rebootFailed(String msg);
    }

    interface CSServerReStartListener {
        void reStartSuccess(TMBoxResponse response);

        void reStartFailed(String msg);
    }

    interface CSServerQuerySettingListener {
        void querySettingSuccess(SystemArgument response);

        void querySettingFailed(SystemArgument msg);
    }

    interface CSServerWhoamiListener {
        void whoamiSuccess(CsServerVersionResponse response);

        void whoamiFailed(String msg);
    }

}
