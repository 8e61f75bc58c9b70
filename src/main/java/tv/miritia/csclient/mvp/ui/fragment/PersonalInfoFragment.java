/*
 * Shows the signed-in user's mobile number and opens separate activities to change the nickname,
 * head image or password. initViews sets the header to a back button and title and fills the
 * number once; initData does nothing. The back button calls goBack() from the base fragment.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserNameActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserPasswordActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;

/**
 * Opened by MineFragment only when a mobile number is bound.
 */
public class PersonalInfoFragment extends BaseFragment {
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;

    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // The back button and title are shown; the menu button is hidden on this screen.
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.context.getString(R.string.personal_info));

        //显示手机号
        refreshMobileNumber();
    }

    /**
     * The number is written only when a mobile is bound and the account is non-null; otherwise
     * tvAccount keeps its layout text. It is called only from initViews, so a number changed later
     * shows only after the views are built again.
     */
    private void refreshMobileNumber() {
        if (AccountManager.getInstance().isMobileBound()) {
            Account account = AccountManager.getInstance().account;
            if (account != null) {
                //显示用户手机号
                String phoneNumber = account.getMobile().getMobileNumber();
                tvAccount.setText(phoneNumber);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_top_left, R.id.ll_change_header, R.id.ll_check_head_image,
            R.id.ll_change_password})
    public void onViewClicked(View view) {
        // Each row starts its activity with plain startActivity, so no result comes back to this
        // fragment.
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;

            //打开“昵称”修改界面
            case R.id.ll_change_header:
                startActivity(new Intent(getActivity(), UpdateUserNameActivity.class));
                break;

            //打开“头像”修改界面
            case R.id.ll_check_head_image:
                startActivity(new Intent(getActivity(),
                        UpdateHeadViewActivity.class));
                break;

            //打开“密码”修改界面
            case R.id.ll_change_password:
                startActivity(new Intent(getActivity(),
                        UpdateUserPasswordActivity.class));
                break;
        }
    }
}
