/*
 * Phone registration screen: the user enters a mobile number, requests a verification code, types
 * the code and a password, and submits. Validation helpers gate both the code request and the
 * submission. After the server confirms that a code was sent, a 60-second countdown holds the
 * resend label. When registration succeeds, the activity logs in with the same number and
 * password. When that login succeeds, it stores the number and the CryptoUtils.encrypt form of the
 * password in preferences and closes. Three presenters created in initViews make the network calls
 * and report back through the RegisterView, LoginView and DataResultView callbacks.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.DataResultView;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.callback.RegisterView;
import tv.miritia.csclient.presenter.LoginPresenter2;
import tv.miritia.csclient.presenter.RegisterPresenter;
import tv.miritia.csclient.presenter.VerifyCodePresenter;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterMobileInfo;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.VerifyCodeModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.LengthFilters;
import tv.miritia.csclient.utils.PhoneValidator;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;

/**
 * 账号注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterView, LoginView, DataResultView {

    /**
     * 顶部返回图标
     */
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    /**
     * 顶部主页图标
     */
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    /**
     * 顶部标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 注册密码输入框
     */
    @BindView(R.id.et_register_new_psw)
    EditText etRegisterNewPsw;
    /**
     * 密码可见复选框
     */
    @BindView(R.id.cb_see_psw)
    CheckBox cbSeePsw;
    /**
     * 获取验证码按钮
     */
    @BindView(R.id.tv_register_send_code)
    TextView tvRegisterSendCode;
    /**
     * 手机号编辑框
     */
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    /**
     * 验证码编辑框
     */
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    /**
     * 已读阅读服务条款的复选按钮
     */
    @BindView(R.id.cb_register_read_protocol)
    CheckBox cbRegisterReadProtocol;
    /**
     * 阅读服务条款的文本按钮
     */
    @BindView(R.id.tv_read_detail)
    TextView tvReadDetail;
    /**
     * 重新登录文本按钮
     */
    @BindView(R.id.tv_login_now)
    TextView tvLoginNow;
    /**
     * 注册确定按钮
     */
    @BindView(R.id.btn_register_confirm)
    Button btnRegisterConfirm;
    /**
     * 注册密码接口
     */
    private RegisterPresenter registerPresenter;

    /**
     * 获取验证码接口
     */
    private VerifyCodePresenter verifyCodePresenter;

    /**
     * 登录接口
     */
    private LoginPresenter2 loginPresenter;

    /**
     * 显示错误码提示
     */
    private AccountManager appManager;
    // 是否能够发送验证码
    boolean canSendCode = true;
    boolean protocolAccepted = false;

    /**
     * Wires the password-visibility and protocol check boxes, plus watchers on all three inputs.
     * It is called once from initData; calling it again would stack duplicate text watchers.
     */
    private void bindListeners() {

        cbSeePsw.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        cbRegisterReadProtocol.setOnCheckedChangeListener(new RegisterActivityCheckedChangeListener(this));

        etRegisterPhone.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        etRegisterCode.addTextChangedListener(new RegisterCodeTextWatcher(this));
        etRegisterNewPsw.addTextChangedListener(new RegisterPasswordTextWatcher(this));
    }

    /**
     * Reads the code field, not the phone field, despite the local variable's name. With show
     * false it only reports validity; with show true it also toasts the first rule that fails.
     */
    private boolean validateCode(boolean show) {
        String mobileNumber = etRegisterCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            if (show) ToastUtil.showToast(getString(R.string.code_required));
            return false;
        }
        // After trimming, the code must be exactly six characters: "12345" and "1234567" both
        // fail, while "123456" passes. The content is not checked to be digits.
        if (mobileNumber.length() != 6) {
            if (show) ToastUtil.showToast(getString(R.string.verify_code_len));
            return false;
        }
        return true;
    }

    private boolean validatePassword(boolean show) {
        String pass = etRegisterNewPsw.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            if (show) ToastUtil.showToast(getString(R.string.password_required));
            return false;
        }
        // The bounds are inclusive on the trimmed text, so 6 to 20 characters pass: "abc12" (5)
        // fails and "abc123" (6) passes. Surrounding spaces are not counted.
        if (pass.length() < 6 || pass.length() > 20) {
            if (show) ToastUtil.showToast(getString(R.string.password_length_tip));
            return false;
        }
        return true;
    }

    private boolean validatePhone(boolean show) {
        String mobileNumber = etRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            if (show) ToastUtil.showToast(getString(R.string.phone_required));
            return false;
        }
        // PhoneValidator decides which numbers are accepted. An empty field is caught first, so it
        // gets its own message.
        if (!PhoneValidator.isValid(mobileNumber)) {
            if (show) ToastUtil.showToast(getString(R.string.phone_not_valid));
            return false;
        }
        return true;
    }


    /**
     * Checks the phone, then the code, then the password, and stops at the first failure so that
     * only one toast shows. The request is sent only when all three pass.
     */
    private void submitRegistration() {
        if (validatePhone(true)) {
            if (validateCode(true)) {
                if (validatePassword(true)) {
                    requestRegister();
                }
            }
        }
    }

    /**
     * 执行登录,用手机号码和密码登录
     */
    private void requestLogin() {
        // 获取用户输入的手机号码和密码
        String mobile = etRegisterPhone.getText().toString().trim();
        // The password is trimmed the same way as during registration, so the login uses exactly
        // the string that was registered.
        String pass = etRegisterNewPsw.getText().toString().trim();
        // 组装post提交的登录信息，并传递给presenter执行登录操作
        AccountLoginPost alp = new AccountLoginPost();
        alp.mobileNumber = mobile;
        // Registration also runs the password through GuidGenerator.encrypt, so the login request
        // carries the same transformed value the server received.
        alp.password = GuidGenerator.encrypt(pass);
        loginPresenter.login(alp);
    }

    /**
     * 向服务器请求验证码
     */
    private void requestVerifyCode() {
        String mobileNumber = etRegisterPhone.getText().toString().trim();
        // Sends the trimmed number with a fixed second argument of 1. Its only caller here,
        // sendVerifyCode, has already validated the number.
        verifyCodePresenter.requestVerifyCode(mobileNumber, 1);
    }

    /**
     * 执行实际的注册
     */
    private void requestRegister() {
        // 获取用户输入的手机号码、密码和验证码
        String mobile = etRegisterPhone.getText().toString().trim();
        String pass = etRegisterNewPsw.getText().toString().trim();
        String verifyCode = etRegisterCode.getText().toString().trim();
        // 组装post提交的注册信息，并传递给presenter执行注册操作
        AccountRegisterPost arp = new AccountRegisterPost();
        // The register body nests the number, the transformed password and the raw verification
        // code inside a separate mobile-info object.
        arp.mobile = new AccountRegisterMobileInfo();
        arp.mobile.mobileNumber = mobile;
        arp.mobile.password = GuidGenerator.encrypt(pass);
        arp.mobile.verifyCode = verifyCode;

        registerPresenter.register(arp);
        Log.e("RegisterActivity", "requestRegister: arp=" + arp);
    }

    /**
     * 保存账号信息到本地（密码加密后保存）
     */
    private void saveCredentials() {
        // 获取用户输入的手机号码和密码
        String mobile = etRegisterPhone.getText().toString().trim();
        String pass = etRegisterNewPsw.getText().toString().trim();
        // The stored password goes through CryptoUtils.encrypt, a different routine from the
        // GuidGenerator one used for the network requests.
        pass = CryptoUtils.encrypt(pass);
        PrefsUtil.put(MiritiaApplication.context, "USER_MOBILE_NUMBER", mobile);
        PrefsUtil.put(MiritiaApplication.context, "USER_PASSWORD", pass);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // An invalid number shows a toast and leaves the send button untouched.
        if (!validatePhone(true)) {
            return;
        }

        requestVerifyCode();
        // The button stays unclickable until the presenter answers through showDataResult or
        // showDataError, which blocks duplicate requests while one is in flight.
        tvRegisterSendCode.setClickable(false);
    }

    /**
     * Runs all three checks without toasts and only recolours the confirm button's text. It never
     * changes clickability; submitRegistration validates again, with messages.
     */
    final void refreshConfirmButton() {
        if (!validatePhone(false) || !validateCode(false) || !validatePassword(false)) {
            btnRegisterConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_text_disabled));
        } else {
            btnRegisterConfirm.setTextColor(Color.WHITE);
        }
    }

    /**
     * Drives the resend label from a CountDownTimer. As an inner class it reads the activity's
     * canSendCode field and its resources directly.
     */
    class RegisterCountDownTimer extends CountDownTimer {
        /**
         * 显示倒计时的文本按钮
         */
        private TextView button;

        private RegisterCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        /**
         * onTick在每隔countDownInterval时间就会的调用，参数就是剩余的时间
         */
        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Whole seconds left, rounded down: 59400 ms shows "59s重新发送" and 8700 ms shows
            // "8s重新发送".
            button.setText(millisUntilFinished / 1000 + "s重新发送");
            //设置字体颜色
            button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.send_code_counting));
            SpannableString spannableString = new SpannableString(button.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The span colours the first two characters red. From 10 seconds up that is the
            // two-digit count; once one digit remains, it is the digit plus the "s".
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
        }

        /**
         * onFinish是倒计时结束是的调用
         */
        @Override
        public void onFinish() {
            // Resets the flag and restores the label, the clickability and the normal colour, so
            // another code can be requested.
            canSendCode = true;
            button.setText(getString(R.string.resend_code));
            button.setClickable(true);
            button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.send_code_normal));
        }
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // The three presenters take this activity as their view. They must be created and started
        // before any click reaches requestLogin, requestRegister or requestVerifyCode.
        appManager = AccountManager.getInstance();
        loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
        loginPresenter.start();

        registerPresenter = new RegisterPresenter(this, new LoginModuleImpl());
        registerPresenter.start();

        verifyCodePresenter = new VerifyCodePresenter(this, new VerifyCodeModuleImpl());
        verifyCodePresenter.start();
    }

    @Override
    protected void initData() {
        /* 不显示主页按钮 */
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText("注册");
        btnRegisterConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_text_disabled));

        bindListeners();

        // The MaxLengthWatcher limit of 20 matches the upper bound checked in validatePassword.
        etRegisterNewPsw.setFilters(new InputFilter[]{LengthFilters.create()});
        etRegisterNewPsw.addTextChangedListener(new MaxLengthWatcher(20, etRegisterNewPsw));

        //输入框获取焦点，弹出键盘
        etRegisterPhone.requestFocus();
        etRegisterPhone.setFocusable(true);
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard request is skipped.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInputFromInputMethod(etRegisterPhone.getWindowToken(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.btn_top_left, R.id.tv_register_send_code, R.id.tv_read_detail, R.id.btn_register_confirm, R.id.tv_login_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.tv_register_send_code:
                sendVerifyCode();
                break;
            case R.id.btn_register_confirm:
                submitRegistration();
                break;
            case R.id.tv_login_now:
                // Opens the login screen and finishes this one, so going back does not return to
                // registration.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoginResult(LoginResponse loginResult) {
        ToastUtil.showToast(getString(R.string.login_success));
        // Credentials are saved only after a successful login, so a registration whose automatic
        // login fails leaves nothing stored.
        saveCredentials();
        finish();
    }

    @Override
    public void showLoginCode(int code) {
        appManager.showErrorMessage(code);
    }

    @Override
    public void hideLoginLoading() {
    }

    @Override
    public void showRegisterResult(RegisterResponse response) {
        ToastUtil.showToast(getString(R.string.register_success));
        // A successful registration chains straight into a login with the same inputs; the result
        // arrives in showLoginResult or showLoginCode.
        requestLogin();
    }

    @Override
    public void showRegisterCode(int code) {
        // For both register and login failures, AccountManager turns the server error code into a
        // message.
        AccountManager.getInstance().showErrorMessage(code);
    }

    @Override
    public void showDataResult(HttpResult result) {
        ToastUtil.showToast(getString(R.string.code_sent));
        // Counts down 60 seconds with a tick each second, relabelling the send button until
        // onFinish re-enables it.
        RegisterCountDownTimer countDownTimer1 = new RegisterCountDownTimer(this.tvRegisterSendCode, 60 * 1000, 1000);
        countDownTimer1.start();
        canSendCode = false;
        this.tvRegisterSendCode.setClickable(true);
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showToast(msg);
        // On failure the button is re-enabled at once, so the user can retry without waiting for a
        // countdown.
        this.tvRegisterSendCode.setClickable(true);
    }
}
