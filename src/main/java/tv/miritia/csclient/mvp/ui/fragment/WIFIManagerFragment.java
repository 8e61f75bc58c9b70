/*
 * Serves as the terminal's WiFi menu. On start it requests mbox data in order to remember the
 * build serial. Each row click opens a sub-screen, shows a confirmation dialog for restoring
 * defaults, or asks the presenter to restart. The results of setting the access point and of
 * restarting come back through the overridden callbacks, which only show a toast.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 卫星终端WiFi管理：修改名称、密码，恢复默认，重启服务
 */
public class WIFIManagerFragment extends TMBoxFragment {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    /** 恢复默认时的WiFi名称(终端编号) */
    String imeiSuffix;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_manager_wifi;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("WiFi设置");
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new WifiManagerKeyListener(this));
        // The query result only fills imeiSuffix, and nothing from it is shown on screen.
        systemPresenter.queryMbox();
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.rl_wifi_ssid, R.id.rl_wifi_pwd,
            R.id.rl_wifi_reset, R.id.rl_wifi_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            case R.id.btn_top_right:
                ActivityUtils.exitApp(getActivity());
                break;
            // 修改WiFi名称
            case R.id.rl_wifi_ssid:
                mainActivity.addFragment(new WIFISSIDFragment());
                break;
            // 修改WiFi密码
            case R.id.rl_wifi_pwd:
                mainActivity.addFragment(new WIFIPwdFragment());
                break;
            // 恢复默认WiFi名称和密码
            case R.id.rl_wifi_reset:
                BaseDialogFragment fragment = ConfirmDialogFragment.newInstance("恢复默认",
                        "WiFi名称和密码将恢复为出厂设置", MiritiaApplication.context.getString(R.string.ok),
                        MiritiaApplication.context.getString(R.string.cancel), true);
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, at the cost that the dialog may be lost on a restore.
                android.support.v4.app.FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(fragment, "dialog");
                transaction.commitAllowingStateLoss();
                // The commit only schedules the transaction, so setting the listener right after
                // it still happens before the dialog can be tapped.
                fragment.setButtonListener(new WifiManagerActionListener(this));
                break;
            // 重启服务，使WiFi设置生效
            case R.id.rl_wifi_restart:
                // Whether the restart succeeds or fails is reported in reStartSuccess or
                // reStartFailed below.
                systemPresenter.restart();
                break;
        }
    }

    @Override
    public void queryMboxSuccess(TMBoxMbox mboxBean) {
        // imeiSuffix stays null until this callback runs, so anything that reads it earlier gets
        // null.
        imeiSuffix = mboxBean.getBuildSerial();
    }

    @Override
    public void setApSuccess(TMBoxResponse response) {
        ToastUtil.showToast("设置成功");
    }

    @Override
    public void setApFailed(String msg) {
        ToastUtil.showToast("设置失败");
    }

    @Override
    public void reStartSuccess(TMBoxResponse response) {
        ToastUtil.showToast("正在重启");
    }

    @Override
    public void reStartFailed(String msg) {
        ToastUtil.showToast("重启失败");
    }
}
