/*
 * Settings screen. initViews fills the title, the current display mode and the app version, and
 * shows the logout button only when a mobile account is bound. Row clicks switch the display mode
 * through mainActivity, start an update check, open the network status, box password or about
 * screens, or log out and go back. The mode is read from preferences under app_show_mode, with
 * MODE_MIRITIA as the default.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.UpdateManager;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.module.CheckUpdateAppModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.AboutAppActivity;
import tv.miritia.csclient.mvp.ui.activity.BoxUpdatePwdActivity;
import tv.miritia.csclient.mvp.ui.activity.NetworkStatusActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.presenter.UpdateAppPresenter;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.PrefsUtil;

/**
 * 系统设置
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Both header views are made visible here, because the shared header layout may not show
        // them by default.
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        refreshShowMode();
        tvVersion.setText(ActivityUtils.getVersionName(getActivity()));
        //未登录时不显示“退出登录”
        btnLogout.setVisibility(AccountManager.getInstance().isMobileBound() ? View.VISIBLE : View.GONE);
    }

    /**
     * The cast expects PrefsUtil to return a boxed Integer for this key; the default passed in is
     * MODE_MIRITIA.
     */
    private int getShowMode() {
        return (int) PrefsUtil.get(getActivity(), "app_show_mode", AppConfig.MODE_MIRITIA);
    }

    private void refreshShowMode() {
        // Any value other than MODE_MIRITIA_SEA, including the default, shows the str_mode_miritia
        // label.
        tvMode.setText(getString(getShowMode() == AppConfig.MODE_MIRITIA_SEA
                ? R.string.str_mode_miritia_sea : R.string.str_mode_miritia));
    }

    @OnClick({R.id.btn_top_left, R.id.ll_switch_mode, R.id.ll_check_update, R.id.ll_network_status,
            R.id.ll_box_password, R.id.ll_about, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;
            //陆地版/海洋版切换
            case R.id.ll_switch_mode:
                // MODE_MIRITIA becomes MODE_MIRITIA_SEA, and any other stored value becomes
                // MODE_MIRITIA; the label is then reread from preferences, so it changes only if
                // switchShowMode stored the new mode.
                mainActivity.switchShowMode(getShowMode() == AppConfig.MODE_MIRITIA
                        ? AppConfig.MODE_MIRITIA_SEA : AppConfig.MODE_MIRITIA);
                refreshShowMode();
                break;

            //检查更新
            case R.id.ll_check_update:
                // A new presenter is built on each tap, so the shared UpdateManager is given the
                // activity and its toast and force flags before every check.
                UpdateManager.getInstance().setActivity(mainActivity);
                UpdateManager.getInstance().setShowToasts(true);
                UpdateManager.getInstance().setForceUpdate(false);
                new UpdateAppPresenter(mainActivity, new CheckUpdateAppModuleImpl()).checkUpdateApp();
                break;

            //卫星终端网络状态
            case R.id.ll_network_status:
                startActivity(new Intent(getActivity(), NetworkStatusActivity.class));
                break;

            //修改卫星终端管理密码
            case R.id.ll_box_password:
                startActivity(new Intent(getActivity(), BoxUpdatePwdActivity.class));
                break;

            //关于
            case R.id.ll_about:
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
                break;

            //退出登录
            case R.id.btn_logout:
                // Logout runs before goBack, so the previous screen already sees the logged-out
                // state.
                AccountManager.getInstance().logout();
                goBack();
                break;
        }
    }
}
