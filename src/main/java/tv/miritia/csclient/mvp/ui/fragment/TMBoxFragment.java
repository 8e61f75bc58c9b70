/*
 * Serves as the shared base for the terminal setting screens. It creates one SystemPresenter with
 * this fragment as its view, starts it, and detaches it when the fragment is destroyed. Every
 * TMBoxView callback is an empty method here, so a subclass overrides only the results it asks for
 * and the rest are ignored. Subclasses call systemPresenter from initViews, so initData must have
 * run before then, or the field is still null.
 */
package tv.miritia.csclient.mvp.ui.fragment;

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
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.presenter.SystemPresenter;

/**
 * 卫星终端设置子界面(WiFi、版本)的基类：持有 SystemPresenter，未用到的回调不处理
 */
public abstract class TMBoxFragment extends BaseFragment implements TMBoxView {

    /**
     * Package-private so that subclasses in this package can issue queries; it stays null until
     * initData runs.
     */
    SystemPresenter systemPresenter;

    @Override
    protected void initData() {
        // The null check stops a repeated initData call from creating and starting a second
        // presenter.
        if (systemPresenter == null) {
            systemPresenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            systemPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a fragment that is destroyed before initData ever created a presenter.
        if (systemPresenter != null) {
            systemPresenter.detachView();
        }
    }

    /**
     * Default no-op, so a subclass that never asks for connection status can leave it alone; every
     * callback below follows the same pattern.
     */
    @Override
    public void showConnected(TMBoxShowConnected tmBoxShowConnected) {
    }

    @Override
    public void showConnectedError(String error) {
    }

    @Override
    public void queryBatterySuccess(TMBoxBattery tmBoxBattery) {
    }

    @Override
    public void queryBatteryFailed(String error) {
    }

    @Override
    public void queryDeviceStatusSuccess(TMBoxDeviceStatus tmBoxDeviceStatus) {
    }

    @Override
    public void queryDeviceStatusFailed(String error) {
    }

    @Override
    public void querySatelliteSuccess(TMBoxSatellite tmBoxSatellite) {
    }

    @Override
    public void querySatelliteFailed(String error) {
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox tmBoxMbox) {
    }

    @Override
    public void queryMboxFailed(String error) {
    }

    @Override
    public void queryStorageSuccess(TMBoxStorage tmBoxStorage) {
    }

    @Override
    public void queryStorageFailed(String error) {
    }

    @Override
    public void whoamiSuccess(CsServerVersionResponse csServerVersionResponse) {
    }

    @Override
    public void whoamiFailed(String error) {
    }

    @Override
    public void querySettingSuccess(SystemArgument systemArgument) {
    }

    @Override
    public void querySettingFailed(SystemArgument systemArgument) {
    }

    @Override
    public void setApSuccess(TMBoxResponse tmBoxResponse) {
    }

    @Override
    public void setApFailed(String error) {
    }

    @Override
    public void rebootSuccess(TMBoxResponse tmBoxResponse) {
    }

    @Override
    public void rebootFailed(String error) {
    }

    @Override
    public void shutdownSuccess(TMBoxResponse tmBoxResponse) {
    }

    @Override
    public void shutdownFailed(String error) {
    }

    @Override
    public void reStartSuccess(TMBoxResponse tmBoxResponse) {
    }

    @Override
    public void reStartFailed(String error) {
    }
}
