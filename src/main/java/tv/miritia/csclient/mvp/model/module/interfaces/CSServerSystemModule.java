/*
 * Declares the device queries and system commands a client sends to the box. The queries cover
 * battery, device status, mbox, satellite, show-connected, storage and settings. The commands
 * cover AP setup, reboot, shutdown, restart and whoami. Each method returns an RxJava Disposable
 * and reports through its own listener pair. Most failures arrive as a message string.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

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
    /**
     * Each query listener receives a TMBox entity type matching its query, such as TMBoxBattery
     * for the battery query.
     */
    Disposable queryBattery(CSServerQueryBatteryListener listener);

    Disposable queryDeviceStatus(CSServerQueryDeviceStatusListener listener);

    Disposable queryMbox(CSServerQueryMboxListener listener);

    Disposable querySatellite(CSServerQuerySatelliteListener listener);

    Disposable queryShowConnected(CSServerQueryShowConnectedListener listener);

    Disposable queryStorage(CSServerQueryStorageListener listener);

    /**
     * This is the only method here with arguments besides the listener. Its listener comes first,
     * before ssid and passwd, unlike the listener-last order used by the other module interfaces.
     */
    Disposable setAp(CSServerSetApListener listener, String ssid, String passwd);

    Disposable querySetting(CSServerQuerySettingListener listener);

    /**
     * Reboot, shutdown and restart each have their own listener type, yet all three succeed with a
     * TMBoxResponse, as setAp does.
     */
    Disposable reboot(CSServerRebootListener listener);

    Disposable shutdown(CSServerShutdownListener listener);

    Disposable reStart(CSServerReStartListener listener);

    /**
     * Answers with a CsServerVersionResponse, the only version-typed result in this interface.
     */
    Disposable whoami(CSServerWhoamiListener listener);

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

        /**
         * This is the only failure callback here that is given a SystemArgument rather than a
         * message string, so the caller receives the same type on both outcomes.
         */
        void querySettingFailed(SystemArgument msg);
    }

    interface CSServerWhoamiListener {
        void whoamiSuccess(CsServerVersionResponse response);

        void whoamiFailed(String msg);
    }

}
