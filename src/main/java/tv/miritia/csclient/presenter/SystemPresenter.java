/*
 * Sends device commands and status queries through the system module and hands each result to the
 * view. Every request method passes this presenter as the listener and stores the returned
 * Disposable in mDisposable, replacing the previous one, so disposeRequest or detachView cancels
 * only the most recent call. Each callback forwards its argument unchanged to the matching
 * TMBoxView method when a view is attached and drops it otherwise, so late replies after
 * detachView never touch a released view. No state is kept between calls, so requests can be
 * issued in any order.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.callback.TMBoxView;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;
import tv.miritia.csclient.mvp.model.module.CSServerSystemModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule;
import tv.miritia.csclient.presenter.contract.SystemContract;

public class SystemPresenter extends BasePresenter<TMBoxView, CSServerSystemModuleImpl> implements SystemContract,
        CSServerSystemModule.CSServerQuerySettingListener,
        CSServerSystemModule.CSServerQueryStorageListener,
        CSServerSystemModule.CSServerQuerySatelliteListener,
        CSServerSystemModule.CSServerQueryMboxListener,
        CSServerSystemModule.CSServerQueryShowConnectedListener,
        CSServerSystemModule.CSServerQueryBatteryListener,
        CSServerSystemModule.CSServerQueryDeviceStatusListener,
        CSServerSystemModule.CSServerRebootListener,
        CSServerSystemModule.CSServerShutdownListener,
        CSServerSystemModule.CSServerWhoamiListener,
        CSServerSystemModule.CSServerSetApListener,
        CSServerSystemModule.CSServerReStartListener {

    public SystemPresenter(TMBoxView view, CSServerSystemModuleImpl module) {
        super(view, module);
    }

    /**
     * The module takes the listener first, then the network name and the password, unlike the
     * other calls here, which take only the listener.
     */
    public void setAccessPoint(final String ssid, final String passwd) {
        mDisposable = mModule.setAp(this, ssid, passwd);
    }

    public void queryBattery() {
        mDisposable = mModule.queryBattery(this);
    }

    public void queryDeviceStatus() {
        mDisposable = mModule.queryDeviceStatus(this);
    }

    public void queryMbox() {
        mDisposable = mModule.queryMbox(this);
    }

    public void querySatellite() {
        mDisposable = mModule.querySatellite(this);
    }

    public void querySetting() {
        mDisposable = mModule.querySetting(this);
    }

    public void queryStorage() {
        mDisposable = mModule.queryStorage(this);
    }

    /**
     * Restart and reboot go to separate module calls, reStart and reboot, and report through
     * separate callbacks, reStartSuccess and rebootSuccess.
     */
    public void restart() {
        mDisposable = mModule.reStart(this);
    }

    public void reboot() {
        mDisposable = mModule.reboot(this);
    }

    public void queryShowConnected() {
        mDisposable = mModule.queryShowConnected(this);
    }

    /**
     * A command sent while a query is still running replaces mDisposable, so that query can no
     * longer be disposed through this presenter.
     */
    public void shutdown() {
        mDisposable = mModule.shutdown(this);
    }

    public void whoami() {
        mDisposable = mModule.whoami(this);
    }

    /**
     * Failures for battery, device status, mbox, satellite, storage, reboot, shutdown, whoami,
     * restart, access point and connected-show requests all arrive as a String message.
     */
    @Override
    public void queryBatteryFailed(String error) {
        if (mView != null) {
            mView.queryBatteryFailed(error);
        }
    }

    @Override
    public void queryBatterySuccess(TMBoxBattery t) {
        if (mView != null) {
            mView.queryBatterySuccess(t);
        }
    }

    @Override
    public void queryDeviceStatusFailed(String error) {
        if (mView != null) {
            mView.queryDeviceStatusFailed(error);
        }
    }

    @Override
    public void queryDeviceStatusSuccess(TMBoxDeviceStatus t) {
        if (mView != null) {
            mView.queryDeviceStatusSuccess(t);
        }
    }

    @Override
    public void queryMboxFailed(String error) {
        if (mView != null) {
            mView.queryMboxFailed(error);
        }
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox t) {
        if (mView != null) {
            mView.queryMboxSuccess(t);
        }
    }

    @Override
    public void querySatelliteFailed(String error) {
        if (mView != null) {
            mView.querySatelliteFailed(error);
        }
    }

    @Override
    public void querySatelliteSuccess(TMBoxSatellite t) {
        if (mView != null) {
            mView.querySatelliteSuccess(t);
        }
    }

    /**
     * Unlike the other failure callbacks, this one receives a SystemArgument rather than a message
     * string and passes it to the view as is.
     */
    @Override
    public void querySettingFailed(SystemArgument error) {
        if (mView != null) {
            mView.querySettingFailed(error);
        }
    }

    @Override
    public void querySettingSuccess(SystemArgument t) {
        if (mView != null) {
            mView.querySettingSuccess(t);
        }
    }

    @Override
    public void queryStorageFailed(String error) {
        if (mView != null) {
            mView.queryStorageFailed(error);
        }
    }

    @Override
    public void queryStorageSuccess(TMBoxStorage t) {
        if (mView != null) {
            mView.queryStorageSuccess(t);
        }
    }

    @Override
    public void rebootFailed(String error) {
        if (mView != null) {
            mView.rebootFailed(error);
        }
    }

    /**
     * rebootSuccess, shutdownSuccess, reStartSuccess and setApSuccess all carry a TMBoxResponse.
     */
    @Override
    public void rebootSuccess(TMBoxResponse t) {
        if (mView != null) {
            mView.rebootSuccess(t);
        }
    }

    @Override
    public void shutdownFailed(String error) {
        if (mView != null) {
            mView.shutdownFailed(error);
        }
    }

    @Override
    public void shutdownSuccess(TMBoxResponse t) {
        if (mView != null) {
            mView.shutdownSuccess(t);
        }
    }

    @Override
    public void whoamiFailed(String error) {
        if (mView != null) {
            mView.whoamiFailed(error);
        }
    }

    /**
     * whoami is the only request whose success carries a CsServerVersionResponse.
     */
    @Override
    public void whoamiSuccess(CsServerVersionResponse t) {
        if (mView != null) {
            mView.whoamiSuccess(t);
        }
    }

    @Override
    public void reStartFailed(String error) {
        if (mView != null) {
            mView.reStartFailed(error);
        }
    }

    @Override
    public void reStartSuccess(TMBoxResponse t) {
        if (mView != null) {
            mView.reStartSuccess(t);
        }
    }

    @Override
    public void setApFailed(String error) {
        if (mView != null) {
            mView.setApFailed(error);
        }
    }

    @Override
    public void setApSuccess(TMBoxResponse t) {
        if (mView != null) {
            mView.setApSuccess(t);
        }
    }

    /**
     * The view methods are named differently here: a failure goes to showConnectedError and a
     * result goes to showConnected.
     */
    @Override
    public void queryShowConnectedFailed(String error) {
        if (mView != null) {
            mView.showConnectedError(error);
        }
    }

    @Override
    public void queryShowConnectedSuccess(TMBoxShowConnected t) {
        if (mView != null) {
            mView.showConnected(t);
        }
    }
}
