/*
 * Lets the user enter a new WiFi password. The save text in the header sends the password to the
 * presenter with no new name. A successful reply shows a toast and closes the screen, while a
 * failure shows a toast and stays.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 修改卫星终端WiFi密码
 */
public class WIFIPwdFragment extends TMBoxFragment {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_pwd_wifi;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        // The image button is hidden, and a text view takes its place as the save action.
        btnTopRight.setVisibility(View.GONE);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText("保存");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("WiFi密码");
        // The root layout must be focusable and must hold focus, or its key listener receives no
        // keys.
        llRoot.setFocusableInTouchMode(true);
        llRoot.requestFocus();
        llRoot.setOnKeyListener(new WifiPwdKeyListener(this));
    }

    @OnClick({R.id.btn_top_left, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                handleBackKey();
                break;
            // 保存：只改密码，名称不变
            case R.id.tv_top_right:
                // Input is trimmed, so "  abc  " is sent as "abc". A blank entry returns without
                // hiding the keyboard or sending anything.
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }
                hideKeyboard(getActivity(), etPwd);
                systemPresenter.setAccessPoint(null, pwd);
                break;
        }
    }

    /**
     * Hides the keyboard before leaving so it does not stay over the previous screen;
     * package-private so other classes in this package can call it.
     */
    void handleBackKey() {
        hideKeyboard(getActivity(), etPwd);
        goBack();
    }

    @Override
    public void setApSuccess(TMBoxResponse response) {
        ToastUtil.showToast("设置成功");
        goBack();
    }

    @Override
    public void setApFailed(String msg) {
        ToastUtil.showToast("设置失败");
    }
}
