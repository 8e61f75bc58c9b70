/*
 * Screen that resets a password by phone verification code and then signs in with the new
 * password. The user enters a phone number and asks for a code through verifyCodePresenter, and
 * its reply comes back in showDataResult or showDataError. Submitting sends the change through
 * changePasswordPresenter, whose reply arrives in showStatusResult or showStatusCode. On success,
 * loginPresenter logs in with the same phone and new password, and showLoginResult saves both to
 * preferences and closes the screen. The presenters are created in initViews, so that must run
 * before any click reaches them.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.DataResultView;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.callback.StatusResultView;
import tv.miritia.csclient.presenter.LoginPresenter2;
import tv.miritia.csclient.presenter.UserPwdUpdatePresenter;
import tv.miritia.csclient.presenter.VerifyCodePresenter;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.UpdateUserPwdModuleImpl;
import tv.miritia.csclient.mvp.model.module.VerifyCodeModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.LengthFilters;
import tv.miritia.csclient.utils.PhoneValidator;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.ClearEditText;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

public class UpdateUserPasswordActivity extends BaseActivity implements StatusResultView, DataResultView, LoginView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.et_change_psw_phone)
    ClearEditText etChangePswPhone;
    @BindView(R.id.tv_change_psw_send_code)
    TextView tvChangePswSendCode;
    @BindView(R.id.et_change_psw_code)
    ClearEditText etChangePswCode;
    @BindView(R.id.et_change_psw_new_psw)
    ClearEditText etChangePswNewPsw;
    @BindView(R.id.cb_see_psw)
    CheckBox cbSeePsw;
    @BindView(R.id.btn_change_psw_confirm)
    Button btnChangePswConfirm;
    /**
     * Cleared when a code request succeeds and set again by resetSendCodeButton when the countdown
     * ends.
     */
    boolean canSendCode = true;
    /**
     * Countdown that drives the send-code label; a new one is created on every successful code
     * request.
     */
    SendCodeTimer sendCodeTimer;
    private AccountManager accountManager;

    private UserPwdUpdatePresenter changePasswordPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    private LoginPresenter2 loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_password;
    }

    @Override
    protected void initViews() {
        accountManager = AccountManager.getInstance();
        // Each presenter is created and started only while still null, so a repeated initViews
        // reuses the existing one instead of starting a second.
        if (changePasswordPresenter == null) {
            changePasswordPresenter = new UserPwdUpdatePresenter(this, new UpdateUserPwdModuleImpl());
            changePasswordPresenter.start();
        }
        if (verifyCodePresenter == null) {
            verifyCodePresenter = new VerifyCodePresenter(this, new VerifyCodeModuleImpl());
            verifyCodePresenter.start();
        }
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
            loginPresenter.start();
        }

    }

    @Override
    protected void initData() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.update_password);

        bindListeners();
        // The watcher caps the new password at 20 characters, which matches the upper bound that
        // validatePassword checks.
        etChangePswNewPsw.setFilters(new InputFilter[]{LengthFilters.create()});
        etChangePswNewPsw.addTextChangedListener(
                new MaxLengthWatcher(20, etChangePswNewPsw));
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    private void bindListeners() {
        // Each listener is given this activity so it can reach the screen's fields and helpers.
        cbSeePsw.setOnCheckedChangeListener(new PasswordVisibilityListener3(this));
        etChangePswPhone.addTextChangedListener(new PhoneTextWatcher2(this));
        etChangePswCode.addTextChangedListener(new CodeTextWatcher(this));
        etChangePswNewPsw.addTextChangedListener(new NewPasswordTextWatcher(this));
    }


    @Override
    public void showDataResult(HttpResult httpResult) {
        ToastUtil.showToast(getString(R.string.sendCodeSuccess));
        // The countdown runs for 1000 * 60 = 60000 ms and ticks every 1000 ms, so the label counts
        // down in whole seconds.
        sendCodeTimer = new SendCodeTimer(tvChangePswSendCode,
                1000 * 60, 1000);
        sendCodeTimer.start();

        canSendCode = false;
        // Clickability is set back to true here, but each onTick sets it to false again, so the
        // label stays locked until onFinish resets it.
        tvChangePswSendCode.setClickable(true);
    }

    @Override
    public void showDataError(String s) {
        ToastUtil.showToast(s);
        // Re-enables the label that onSendCodeClicked disabled while the request was in flight, so
        // the user can try again.
        tvChangePswSendCode.setClickable(true);
    }

    @Override
    public void showStatusResult(HttpResult httpResult) {
        ToastUtil.showToast(MiritiaApplication.context.getString(R.string.updatePasswordSuccess));
        // After the change succeeds, the user is logged in with the new password without any
        // further input.
        requestLogin();
    }

    @Override
    public void showStatusCode(int statusCode) {
        // Status 20005 opens a non-cancelable confirm dialog handled by
        // UpdatePasswordButtonListener; every other code goes to accountManager's error messages.
        if (statusCode == 20005) {
            BaseDialogFragment commonDialog = ConfirmDialogFragment.newInstance("",
                    MiritiaApplication.context.getString(R.string.confirm_login),
                    MiritiaApplication.context.getString(R.string.yes),
                    MiritiaApplication.context.getString(R.string.cancel),
                    false);
            FragmentTransaction beginTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            beginTransaction.add(commonDialog, "defaultDialog");
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved, where a plain commit would throw.
            beginTransaction.commitAllowingStateLoss();
            commonDialog.setButtonListener(new UpdatePasswordButtonListener(this));
        } else {
            accountManager.showErrorMessage(statusCode);
        }
    }

    /**
     * 调用登陆Presenter进行登陆
     */
    final void requestLogin() {
        Log.e("UpdateUserNameActivity","requestLogin: 11111111111");
        // Reads the same fields that were submitted and encodes the password with
        // GuidGenerator.encode, just as submitPasswordChange does, so the login uses the password
        // that was just set.
        String phone = etChangePswPhone.getText().toString().trim();
        String password = etChangePswNewPsw.getText().toString().trim();
        AccountLoginPost loginPost = new AccountLoginPost();
        loginPost.mobileNumber = phone;
        loginPost.password = GuidGenerator.encode(password);
        loginPresenter.login(loginPost);
    }

    /**
     * 显示登录返回信息
     *
     * @param loginResponse 登录返回实体类
     */
    @Override
    public void showLoginResult(LoginResponse loginResponse) {
        // Runs only on a successful login; failure codes go to showLoginCode, which does nothing,
        // so the screen then stays open.
        saveCredentials();
        finish();
    }

    @Override
    public void showLoginCode(int status) {

    }

    @Override
    public void hideLoginLoading() {
    }

    private void saveCredentials() {
        String phone = etChangePswPhone.getText().toString().trim();
        //保存手机号到sp
        String password = CryptoUtils.encrypt(etChangePswNewPsw.getText().toString().trim());
        PrefsUtil.put(MiritiaApplication.context, "USER_MOBILE_NUMBER", phone);
        PrefsUtil.put(MiritiaApplication.context, "USER_PASSWORD", password);
    }

    @OnClick({R.id.btn_top_left, R.id.tv_change_psw_send_code, R.id.btn_change_psw_confirm})
    public void onViewClicked(View view) {
        // Branches on the view id; the three ids are the ones in @OnClick and the ones whose
        // listeners the view binding attaches.
        int id = view.getId();
        if (id == R.id.btn_top_left) {
            finish();
        } else if (id == R.id.tv_change_psw_send_code) {
            onSendCodeClicked();
        } else if (id == R.id.btn_change_psw_confirm) {
            submitPasswordChange();
        }
    }

    private void onSendCodeClicked() {
        // An invalid phone shows a toast and leaves the label clickable; a valid one disables it
        // until showDataResult or showDataError replies.
        if (!validatePhone(true)) {
            return;
        }
        sendVerifyCode();
        tvChangePswSendCode.setClickable(false);
    }

    /**
     * 发送验证码请求
     */
    private void sendVerifyCode() {
        String phone = etChangePswPhone.getText().toString().trim();
        verifyCodePresenter.requestVerifyCode(phone, 2);
    }

    private void submitPasswordChange() {
        // Checks phone, then password, then code, each with a toast; && stops at the first
        // failure, so only that field's message appears.
        if (validatePhone(true) && validatePassword(true) && validateCode(true)) {
            String phone = etChangePswPhone.getText().toString().trim();
            String password = etChangePswNewPsw.getText().toString().trim();
            String verifyCode = etChangePswCode.getText().toString().trim();
            AccountChangePasswordPost accountChangePasswordPost = new AccountChangePasswordPost();
            accountChangePasswordPost.mobileNumber = phone;
            accountChangePasswordPost.password = GuidGenerator.encode(password);
            accountChangePasswordPost.verifyCode = verifyCode;
            changePasswordPresenter.updateUserPwd(accountChangePasswordPost);
        }
    }

    final void updateConfirmButton() {
        // Runs the same checks without toasts, and only changes the text color, for example to
        // white once all three fields are valid; the button stays clickable either way.
        if (validatePhone(false) && validateCode(false) && validatePassword(false)) {
            btnChangePswConfirm.setTextColor(Color.WHITE);
        } else {
            btnChangePswConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_text_normal));
        }
    }


    private boolean validatePhone(boolean showToast) {
        String phone = etChangePswPhone.getText().toString().trim();
        // The phone is trimmed first, so a value of only spaces counts as empty and gets the
        // required message, not the invalid one.
        if (TextUtils.isEmpty(phone)) {    // 手机号码为空
            if (showToast) {
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.mobile_number_required));
            }
            return false;
        } else if (!PhoneValidator.isValid(phone)) {
            if (showToast) {
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.mobile_phone_not_valid));
            }
            return false;
        }
        return true;
    }

    private boolean validateCode(boolean showToast) {
        String code = etChangePswCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {     // 验证码为空
            if (showToast) {
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.verify_code_required));
            }
            return false;
        } else if (code.length() != 6) {   // 验证码长度不正确
            if (showToast) {
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.mobile_phone_verify_len));
            }
            return false;
        }
        return true;
    }

    private boolean validatePassword(boolean showToast) {
        String password = etChangePswNewPsw.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {      // 密码为空
            if (showToast) {
                ToastUtil.showToast(MiritiaApplication.context.getString(R.string.user_password_required));
            }
            return false;
        } else if (password.length() < 6 || password.length() > 20) { // 密码长度不在指定区间
            if (showToast) {
                ToastUtil.showToast(getString(R.string.password_hint));
            }
            return false;
        }
        return true;
    }


    /**
     * Restores the label's text, clickability and primary color and allows sending again; the
     * countdown's onFinish calls it.
     */
    void resetSendCodeButton(TextView btnSendCode) {
        canSendCode = true;
        btnSendCode.setText(getString(R.string.send_code));
        btnSendCode.setClickable(true);
        btnSendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }

    /**
     * Inner class so that it can call the activity's resetSendCodeButton and
     * getApplicationContext.
     */
    class SendCodeTimer extends CountDownTimer {

        private TextView sendCodeView;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SendCodeTimer(TextView sendCodeView,
                             final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.sendCodeView = sendCodeView;
        }

        @Override
        public void onFinish() {
            resetSendCodeButton(sendCodeView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows whole seconds plus "s" and the re-send text, then colors characters
            // 0 to 2 red. For example, 59000 ms gives "59s…" with "59" red, while 9000 ms gives
            // "9s…" with "9s" red.
            sendCodeView.setClickable(false);
            sendCodeView.setText(new StringBuilder().append(millisUntilFinished / 1000)
                    .append("s").append(MiritiaApplication.context.getString(R.string.re_send)).toString());
            sendCodeView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.code_disabled));
            // Re-reads the text that was just set to build the span, so the red range always lies
            // over the number at the start.
            SpannableString sp = new SpannableString(sendCodeView.getText().toString());// 获取要显示的字符串
            sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sendCodeView.setText(sp);
        }
    }
}
