/*
 * Shows a status page for a box: TF card storage, connected client count, serial id, satellite
 * signal and battery level, each filled in when SystemPresenter answers through the matching
 * TMBoxView callback. initViews creates and starts the presenter once, then fires five queries
 * every time it runs, and each answer updates only its own view. Clicks lead to going back,
 * exiting the app, opening WIFIManagerFragment or TMBoxVersionFragment behind a mode and token
 * check, or confirm dialogs for box restart and shutdown whose answers go to separate listener
 * classes. The battery, restart and shutdown rows are made visible only after queryMboxSuccess
 * finds a supported ROM version.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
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
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.presenter.SystemPresenter;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;

public class BoxManagerFragment extends BaseFragment implements TMBoxView {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_tm_box_tf_card_status)
    TextView tvTmBoxTfCardStatus;
    @BindView(R.id.tv_tm_box_number_connected)
    TextView tvTmBoxNumberConnected;
    @BindView(R.id.tv_tm_box_id)
    TextView tvTmBoxId;
    @BindView(R.id.tv_tm_box_satellite_signal)
    TextView tvTmBoxSatelliteSignal;
    @BindView(R.id.tv_tm_box_battery_status)
    TextView tvTmBoxBatteryStatus;
    @BindView(R.id.rl_box_battery_status)
    RelativeLayout rlBoxBatteryStatus;
    @BindView(R.id.rl_box_soft_restart)
    RelativeLayout rlBoxSoftRestart;
    @BindView(R.id.rl_box_soft_shutdown)
    RelativeLayout rlBoxSoftShutdown;

    /**
     * Created lazily in initViews and detached in onDestroy; reused across repeated initViews
     * calls, so start runs once per fragment instance.
     */
    SystemPresenter presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without initViews ever having created the presenter, so the null check
        // avoids a NullPointerException.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_manager;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.context.getString(R.string.box_configuration));
        // Guard keeps a second initViews call from building and starting another presenter.
        if (presenter == null) {
            presenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            presenter.start();
        }
        // These queries run on each initViews call, even with a reused presenter; the code does
        // not depend on the order the answers arrive.
        presenter.queryStorage();
        presenter.queryShowConnected();
        presenter.queryMbox();
        presenter.querySatellite();
        presenter.queryBattery();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.bfp_button, R.id.version_button, R.id
            .rl_box_soft_restart, R.id.rl_box_soft_shutdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.exitApp(getActivity());
                break;
            case R.id.bfp_button:
                // The bfp and version buttons share one gate: HostManager's mode must be valid,
                // then a non-empty "BOX_TOKEN" preference opens the target fragment; an empty
                // token launches BoxPermissionsActivity for a result, and an invalid mode only
                // shows a toast.
                if (HostManager.getInstance().isModeValid()) {
                    String token = PrefsUtil.get(getActivity(), "BOX_TOKEN", "");
                    if (!token.equals("")) {
                        // The cast requires the host activity to be a MainActivity, else it throws
                        // ClassCastException; it also sets the mainActivity field that the dialog
                        // branches and showStorage read.
                        mainActivity = (MainActivity) getActivity();
                        mainActivity.addFragment(new WIFIManagerFragment());
                    } else {
                        // no box token yet: ask for the box permissions first
                        Intent intent = new Intent(getActivity(), BoxPermissionsActivity.class);
                        startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE);
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.please_switch_to_ccserver_mode));
                }
                break;
            case R.id.version_button:
                if (HostManager.getInstance().isModeValid()) {
                    String token = PrefsUtil.get(getActivity(), "BOX_TOKEN", "");
                    if (!token.equals("")) {
                        mainActivity = (MainActivity) getActivity();
                        mainActivity.addFragment(new TMBoxVersionFragment());
                    } else {
                        Intent intent = new Intent(getActivity(), BoxPermissionsActivity.class);
                        startActivityForResult(intent, BoxPermissionsActivity.REQUEST_CODE);
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.please_switch_to_ccserver_mode));
                }
                break;
            // 盒子启动
            case R.id.rl_box_soft_restart:
                // Restart confirmation uses the restart_box title, the restart_content body, and
                // ok and cancel labels.
                BaseDialogFragment fragment = ConfirmDialogFragment.newInstance(MiritiaApplication.context.getString(R
                                .string.restart_box), MiritiaApplication.context.getString(R.string.restart_content), MiritiaApplication.context.getString
                        (R.string.ok), MiritiaApplication.context.getString(R.string.cancel), true);
                // The dialog is added under the tag "dialog" through mainActivity's support
                // fragment manager, so mainActivity must be set at this point;
                // commitAllowingStateLoss lets the add go through even after state was saved, at
                // the risk of losing it on restore.
                android.support.v4.app.FragmentTransaction _transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                _transaction.add(fragment, "dialog");
                _transaction.commitAllowingStateLoss();
                // commit only schedules the transaction, so attaching the listener right after it
                // still happens before the user can press a button.
                fragment.setButtonListener(new BoxRestartDialogListener(this));
                break;

            // 盒子关机
            case R.id.rl_box_soft_shutdown:
                // Shutdown confirmation reuses the restart_box title; only the body text,
                // shutdown_content, differs from the restart dialog.
                BaseDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(MiritiaApplication.context.getString(R.string
                        .restart_box), MiritiaApplication.context.getString(R
                        .string.shutdown_content), MiritiaApplication.context.getString(R.string.ok), MiritiaApplication.context.getString(R.string.cancel),
                        true);
                android.support.v4.app.FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(dialogFragment, "dialog");
                transaction.commitAllowingStateLoss();
                // The user's answer goes to BoxShutdownDialogListener, not to this fragment's
                // shutdown callbacks.
                dialogFragment.setButtonListener(new BoxShutdownDialogListener(this));

                break;
        }
    }

    /**
     * Reboot and shutdown results leave this screen unchanged.
     */
    @Override
    public void rebootSuccess(TMBoxResponse rebootBean) {

    }

    @Override
    public void rebootFailed(String msg) {

    }

    @Override
    public void shutdownSuccess(TMBoxResponse shutdownBean) {

    }

    @Override
    public void shutdownFailed(String msg) {

    }

    @Override
    public void queryStorageSuccess(TMBoxStorage storageBean) {
        // The out-usable size decides the display: zero or below counts as a card fault in
        // showStorage.
        long usableSize = storageBean.getOutUsable();
        showStorage(usableSize);
    }

    @Override
    public void queryStorageFailed(String msg) {
        // A failed query is shown as a zero-size card, so the red reinsert message appears.
        showStorage(0);
    }

    @Override
    public void whoamiSuccess(CsServerVersionResponse argumentBox) {

    }

    @Override
    public void whoamiFailed(String msg) {

    }

    @Override
    public void querySatelliteSuccess(TMBoxSatellite satelliteBean) {
        // The raw quality number is turned into display text by ActivityUtils.signalText.
        int signal = satelliteBean.getQuality();
        tvTmBoxSatelliteSignal.setText(ActivityUtils.signalText(signal));
    }

    @Override
    public void querySatelliteFailed(String msg) {
    }

    @Override
    public void querySettingSuccess(SystemArgument argumentBox) {

    }

    @Override
    public void querySettingFailed(SystemArgument argumentBox) {

    }

    @Override
    public void showConnected(TMBoxShowConnected clientListBean) {
        List<TMBoxShowConnected.ClientsBean> clients = clientListBean.getClients();
        // A null list and an empty list both show "0"; for example, three clients show "3".
        if (clients != null && clients.size() > 0) {
            tvTmBoxNumberConnected.setText(String.valueOf(clients.size()));
        } else {
            tvTmBoxNumberConnected.setText(String.valueOf("0"));
        }
    }

    @Override
    public void showConnectedError(String msg) {
        // On error the count falls back to "0", the same as having no clients.
        tvTmBoxNumberConnected.setText("0");
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox mboxBean) {
        // The box id shown is the build serial from the mbox answer.
        tvTmBoxId.setText(mboxBean.getBuildSerial());
        String version = mboxBean.getRomVersion();
        // Rows are only ever made visible here and never hidden again, so once shown they stay for
        // the life of the view.
        if (ActivityUtils.isSupportedVersion(version)) {
            rlBoxBatteryStatus.setVisibility(View.VISIBLE);
            rlBoxSoftRestart.setVisibility(View.VISIBLE);
            rlBoxSoftShutdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryMboxFailed(String msg) {
        // A failed mbox query blanks the id; the extra rows keep whatever visibility they already
        // had.
        tvTmBoxId.setText("");
    }

    @Override
    public void queryBatterySuccess(TMBoxBattery batteryBean) {
        int batteryLevel = batteryBean.getLevel();
        // The level is shown as is with a percent sign, for example 80 becomes "80%", with no
        // range check.
        tvTmBoxBatteryStatus.setText(batteryLevel + "%");
    }

    @Override
    public void queryBatteryFailed(String msg) {
    }

    @Override
    public void setApSuccess(TMBoxResponse response) {

    }

    @Override
    public void setApFailed(String msg) {

    }

    @Override
    public void queryDeviceStatusSuccess(TMBoxDeviceStatus deviceStatusBean) {

    }

    @Override
    public void queryDeviceStatusFailed(String msg) {

    }

    @Override
    public void reStartSuccess(TMBoxResponse response) {

    }

    @Override
    public void reStartFailed(String msg) {

    }

    private void showStorage(long usableSize) {
        // For example, 0 gives red text and the reinsert message, while a positive size gives the
        // normal color and BfpInfoManager's formatted size.
        if (usableSize <= 0) {
            // The color is resolved with mainActivity as the context, so that field must be set
            // before storage results arrive.
            tvTmBoxTfCardStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(mainActivity, R
                    .color.colorRed));
            tvTmBoxTfCardStatus.setText(MiritiaApplication.context.getString(R.string.sdcard_exeception_please_pull_out_and_reinsert_))
            ;
        } else {
            tvTmBoxTfCardStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(mainActivity, R
                    .color.colorItemNormal));
            String remainSize = BfpInfoManager.getInstance().formatSize
                    (usableSize);
            tvTmBoxTfCardStatus.setText(remainSize);
        }
    }
}
