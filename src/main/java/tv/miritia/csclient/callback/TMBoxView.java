/*
 * Callbacks for each box query and command: connections, battery, device status, satellite, mbox,
 * storage, version, settings, access point setup, reboot, shutdown and restart. Each operation has
 * a success method taking its parsed reply and a failure method taking an error message string.
 * Settings is the one exception: its failure method also receives a SystemArgument.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;

public interface TMBoxView extends BaseView {

    void showConnected(TMBoxShowConnected tmBoxShowConnected);
    void showConnectedError(String error);

    void queryBatterySuccess(TMBoxBattery tmBoxBattery);
    void queryBatteryFailed(String error);

    void queryDeviceStatusSuccess(TMBoxDeviceStatus tmBoxDeviceStatus);
    void queryDeviceStatusFailed(String error);

    void querySatelliteSuccess(TMBoxSatellite tmBoxSatellite);
    void querySatelliteFailed(String error);

    void queryMboxSuccess(TMBoxMbox tmBoxMbox);
    void queryMboxFailed(String error);

    void queryStorageSuccess(TMBoxStorage tmBoxStorage);
    void queryStorageFailed(String error);

    void whoamiSuccess(CsServerVersionResponse csServerVersionResponse);
    void whoamiFailed(String error);

    void querySettingSuccess(SystemArgument systemArgument);
    /**
     * Unlike the other failure hooks, this one is passed a SystemArgument rather than a message
     * string, so implementers read the failure details from that object.
     */
    void querySettingFailed(SystemArgument systemArgument);

    void setApSuccess(TMBoxResponse tmBoxResponse);
    void setApFailed(String error);

    void rebootSuccess(TMBoxResponse tmBoxResponse);
    void rebootFailed(String error);

    void shutdownSuccess(TMBoxResponse tmBoxResponse);
    void shutdownFailed(String error);

    void reStartSuccess(TMBoxResponse tmBoxResponse);
    void reStartFailed(String error);
}
