/*
 * Edits the user's nickname. initData fills the field from the stored account, and the top-right
 * text runs submitUserName. That method trims the input, rejects empty text and sends an
 * AccountUpdatePost through the presenter. When the presenter reports a result, the value kept in
 * newName is written into the local account and persisted, and the screen closes.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.callback.HttpResultView;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.module.UpdateUserInfoModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.presenter.UserInfoUpdatePresenter;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.ClearEditText;

/**
 * 修改昵称
 */
public class UpdateUserNameActivity extends BaseActivity implements HttpResultView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.et_user_name)
    ClearEditText etUserName;

    private UserInfoUpdatePresenter presenter;
    /**
     * Set at submit time and read later in showSecondaryResult, so it holds the exact value that
     * was sent to the presenter.
     */
    private String newName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initViews() {
        if (presenter == null) {
            presenter = new UserInfoUpdatePresenter(this, new UpdateUserInfoModuleImpl());
            presenter.start();
        }
    }

    @Override
    protected void initData() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.nickname);
        tvTopRight.setText(R.string.ok);
        Account account = AccountManager.getInstance().account;
        if (account != null && account.getMobile() != null) {
            etUserName.setText(account.getMobile().getNickname());
        }
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @OnClick({R.id.btn_top_left, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                submitUserName();
                break;
        }
    }

    private void submitUserName() {
        // Trimming turns all-space input, such as two spaces, into an empty string, which the
        // check below rejects with a toast.
        newName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        AccountUpdatePost post = new AccountUpdatePost();
        // Only nickName is set on the post; every other field keeps its default.
        post.nickName = newName;
        presenter.updateUserName(post);
    }

    @Override
    public void showSecondaryResult(HttpResult result) {
        Account account = AccountManager.getInstance().account;
        // The local copy is changed and saved only when both the account and its mobile record
        // exist; the toast and finish run either way.
        if (account != null && account.getMobile() != null) {
            account.getMobile().setNickname(newName);
            AccountManager.getInstance().saveAccount();
        }
        ToastUtil.showToast("昵称已修改");
        finish();
    }

    @Override
    public void showResult(HttpResult result) {
        // Both result callbacks share one path, so either one updates the stored nickname.
        showSecondaryResult(result);
    }

    @Override
    public void showPromptMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtil.showToast(error);
    }
}
