/*
 * Shows the personal-center screen: the user's avatar and name, a cast-mode toggle, and rows that
 * open other screens. initViews creates and starts a HistoryListPresenter once; initData syncs the
 * toggle with PlaybackManager and attaches its listener; onResume redraws the user info each time
 * the fragment comes back. Clicks on the avatar, user row and permission row branch on guest mode,
 * mobile binding and the stored box token. They either add a fragment to MainActivity or start an
 * activity for a result. On a successful login result, history is reloaded, and a non-empty list
 * is pushed into AccountManager and PlaybackManager.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.presenter.HistoryListPresenter;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.LoginActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.ToggleButton;

/**
 * 个人中心界面
 */
public class MineFragment extends BaseFragment implements HistoryView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;

    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tb_box_controller)
    ToggleButton tbBoxController;

    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    /**
     * Created on the first initViews call only; the null check stops a second presenter and a
     * second start() if the views are built again.
     */
    private HistoryListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // Only the top-right menu button stays visible in this header; the back button and title
        // are hidden.
        btnTopLeft.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        // The presenter receives this fragment as its HistoryView, so history results come back
        // through the callbacks at the end of this class.
        if(presenter == null) {
            presenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
            presenter.start();
        }
    }

    /**
     * 投屏开关
     */
    @Override
    protected void initData() {
        //更新开关显示状态
        if (PlaybackManager.getInstance().isCastMode()) {
            // The toggle shows the cast mode PlaybackManager reports when initData runs; it is not
            // re-read in onResume.
            tbBoxController.setToggleOn();
        }
        else {
            tbBoxController.setToggleOff();
        }

        //开关事件监听
        tbBoxController.setOnToggleChanged(new MineFragmentToggleListener(this));
    }

    /**
     * Picks one of three looks. Guest mode shows the "login now" text and hides the arrow. A bound
     * mobile account shows its head image and nickname. Anything else shows the default head and
     * default name. Guest mode is checked first, so it wins even when a mobile number is bound.
     */
    private void refreshUserInfo() {
        //访客模式，显示默认头像和昵称
        if (ActivityUtils.isGuestMode()) {
            ImageLoader.loadResourceImageDefault(getActivity(), R.mipmap.icon_user_head,
                    ivUserHead);
            tvUserName.setText(MiritiaApplication.context.getString(R.string.login_now));
            // The other two branches leave the arrow's visibility as it is.
            ivArrowRight.setVisibility(View.GONE);
            return;
        }

        //已登录状态
        if (AccountManager.getInstance().isMobileBound()) {
            Account account = AccountManager.getInstance().account;
            // With a bound mobile but a null account, the head and name views keep whatever they
            // showed before.
            if (account != null) {
                //显示用户头像
                ImageLoader.loadImageWithError(getActivity(),
                        account.getMobile().getHeadImgUrl(), ivUserHead, R.mipmap.icon_user_head);
                //显示用户昵称
                String nickName = account.getMobile().getNickname();
                tvUserName.setText(nickName);
            }
        }
        //未登录状态，显示默认头像和昵称
        else {
            // This branch uses icon_user_head_default, a different image from the guest branch's
            // icon_user_head.
            ImageLoader.loadResourceImage(getActivity(), R.mipmap.icon_user_head_default, ivUserHead);
            tvUserName.setText(MiritiaApplication.context.getString(R.string.default_user_name));
        }
    }

    /**
     * 刷新用户头像和昵称
     */
    @Override
    public void onResume() {
        // Redrawn on every resume, so a nickname or head changed in another activity shows up when
        // the user returns here.
        super.onResume();

        //刷新用户头像，昵称
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果从访问权限申请界面返回, 并且申请通过，则自动跳转到“内容管理”
        if (requestCode == BoxPermissionsActivity.boxPermissionsRequestCode
                && resultCode == Activity.RESULT_OK) {
            // The cast throws ClassCastException if the host is not a MainActivity; the result is
            // stored in the base class's hostActivity field.
            hostActivity = (MainActivity) getActivity();
            hostActivity.addFragment(new BoxManagerFragment());
        }
        //如果从登录界面返回, 并且登录成功，则同步历史记录数据
        else if (requestCode == LoginActivity.loginRequestCode
                && resultCode == Activity.RESULT_OK) {
            // Runs only after LoginActivity returns RESULT_OK; the outcome arrives in
            // getHistoryListSuccess or getHistoryListFailed.
            presenter.loadHistoryList();
        }
    }

    @OnClick({R.id.btn_top_right, R.id.rl_user_info, R.id.ll_platform_setting,
            R.id.ll_platform_permission, R.id.ll_favorites, R.id.ll_history,
            R.id.ll_resources_box, R.id.iv_user_head })
    public void onViewClicked(View view) {
        // Most cases add a fragment to MainActivity. The user row, avatar and permission cases
        // first check account or connection state.
        switch (view.getId()) {
            //打开菜单
            case R.id.btn_top_right:
                ActivityUtils.openMenu(getActivity());
                break;

            //访客模式下，不用打开“个人信息”界面
            case R.id.rl_user_info:
                // Guest mode ends the click here with no navigation at all.
                if (ActivityUtils.isGuestMode()) {
                    break;
                }

                //打开“个人信息”界面
                if (AccountManager.getInstance().isMobileBound()) {
                    ((MainActivity)getActivity()).addFragment(new PersonalInfoFragment());
                }
                //打开“登录”界面
                else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                            LoginActivity.loginRequestCode);
                }

                break;

            // The avatar has no guest check. When no mobile number is bound, even in guest mode,
            // it opens login for a result; otherwise it opens the head-image editor.
            case R.id.iv_user_head:
                //未登录状态，打开“登录”界面，去登录
                if (!AccountManager.getInstance().isMobileBound()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                            LoginActivity.loginRequestCode);
                    break;
                }

                //修改用户头像界面
                startActivity(new Intent(getActivity(),
                        UpdateHeadViewActivity.class));
                break;

            //系统设置
            case R.id.ll_platform_setting:
                ((MainActivity)getActivity()).addFragment(new SettingFragment());
                break;

            //访问权限
            case R.id.ll_platform_permission:
                // The saved BOX_TOKEN is read only when HostManager reports a valid mode. An empty
                // token (the default "") starts BoxPermissionsActivity for a result, and
                // onActivityResult then adds BoxManagerFragment on RESULT_OK. A non-empty token
                // adds BoxManagerFragment at once.
                if (HostManager.getInstance().isModeValid()) {
                    String boxToken = PrefsUtil.get(getActivity(),
                            "BOX_TOKEN", "");
                    //没有接入过卫星终端
                    if (boxToken.equals("")) {
                        startActivityForResult(new Intent(getActivity(),
                                BoxPermissionsActivity.class),
                                BoxPermissionsActivity.boxPermissionsRequestCode);
                    }
                    else {
                        //已经接入卫星终端，直接跳到“内容管理”界面
                        ((MainActivity)getActivity()).addFragment(new BoxManagerFragment());
                    }
                }
                else {
                    ToastUtil.showToast("未连接卫星终端");
                }

                break;

            //打开“资源仓”界面
            case R.id.ll_resources_box:
                ((MainActivity)getActivity()).addFragment(new ResourcesBoxFragment());
                break;

            //打开“观看历史”界面
            case R.id.ll_history:
                ((MainActivity)getActivity()).addFragment(new HistoryFragment());
                break;

            //打开“我的收藏”界面
            case R.id.ll_favorites:
                ((MainActivity) getActivity()).addFragment(new FavoritesFragment());
                break;
        }
    }

    @Override
    public void getHistoryListSuccess(List<PlayHistory> historyList) {
        // A null or empty list changes nothing.
        if (historyList != null && historyList.size() > 0) {
            //同步观看历史记录
            AccountManager.getInstance().syncPlayHistory(historyList);

            // Runs after AccountManager has taken the new history, then PlaybackManager syncs its
            // history list.
            PlaybackManager.getInstance().loadInitialState();
            PlaybackManager.getInstance().syncHistoryList();
        }
    }

    @Override
    public void getHistoryListFailed(String message) {

    }

    @Override
    public void updateHistoryListSuccess() {

    }

    @Override
    public void updateHistoryListFailed(String message) {

    }

    @Override
    public void deleteHistoryListSuccess() {

    }

    @Override
    public void deleteHistoryListFailed(String message) {

    }
}
