/*
 * Runs the phone-and-password login screen. initViews builds and starts a LoginPresenter2 and
 * prefills both fields from preferences. initData sets up the title, input filters and text
 * watchers. The confirm click validates the fields, then hands a request body to the presenter.
 * The presenter answers through the LoginView methods, with either an error code routed to
 * AccountManager or a success that shows a tip dialog and schedules a follow-up task.
 * saveCredentials writes back under the same two preference keys that initViews reads.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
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
import tv.miritia.csclient.presenter.LoginPresenter2;
import tv.miritia.csclient.ui.dialog.TipDialogFragment;
import tv.miritia.csclient.callback.LoginView;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.CryptoUtils;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.LengthFilters;
import tv.miritia.csclient.utils.PhoneValidator;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;
import com.orhanobut.logger.Logger;

public class LoginActivity extends BaseActivity implements LoginView {
	public static int loginRequestCode = 112;
	private LoginPresenter2 loginPresenter;
	@BindView(R.id.btn_top_left)
	ImageButton btnTopLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.btn_top_right)
	ImageButton btnTopRight;
	@BindView(R.id.et_login_phone)
	EditText etLoginPhone;
	@BindView(R.id.et_login_psw)
	EditText etLoginPsw;
	@BindView(R.id.btn_login_confirm)
	Button btnLoginConfirm;
	@BindView(R.id.tv_register_now)
	TextView tvRegisterNow;
	@BindView(R.id.cb_see_psw)
	CheckBox cbSeePsw;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected ImageButton getHomeButton() {
		return btnTopRight;
	}

	@Override
	protected void initViews() {
		// The presenter must exist before confirm can be pressed, because requestLogin calls it
		// directly.
		loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
		loginPresenter.start();
		String mobile = PrefsUtil.get(MiritiaApplication.context, "USER_MOBILE_NUMBER", "");
		String password = PrefsUtil.get(MiritiaApplication.context, "USER_PASSWORD", "");
		// the stored password is kept encrypted
		if (!TextUtils.isEmpty(password)) {
			// Only a non-empty stored value goes through decrypt; the empty default is shown as
			// is.
			password = CryptoUtils.decrypt(password);
		}
		etLoginPhone.setText(mobile);
		etLoginPsw.setText(password);
	}

	@Override
	protected void initData() {
		btnTopRight.setVisibility(View.GONE);
		tvTitle.setText("登录");
		setListeners();
		// This 20-character cap sits alongside checkPassword, which also rejects more than 20
		// characters once the text is trimmed.
		etLoginPsw.setFilters(new InputFilter[]{LengthFilters.create()});
		etLoginPsw.addTextChangedListener(new MaxLengthWatcher(20, etLoginPsw));
		etLoginPhone.requestFocus();
		etLoginPhone.setFocusable(true);
		InputMethodManager imm =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInputFromInputMethod(etLoginPhone.getWindowToken(), 0);
		}

	}

	@OnClick({R.id.btn_top_left, R.id.btn_login_confirm, R.id.tv_register_now, R.id.tv_forgot_password})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_top_left:
				finish();
				break;
			case R.id.btn_login_confirm:
				submitLogin();
				break;
			case R.id.tv_register_now:
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				// Register and forgot-password both report RESULT_OK and close this screen after
				// starting the next one, so the caller receives RESULT_OK even though no login
				// happened.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case R.id.tv_forgot_password:
				startActivity(new Intent(LoginActivity.this, UpdateUserPasswordActivity.class));
				setResult(Activity.RESULT_OK);
				finish();
				break;
		}
	}

	private void submitLogin() {
		// The phone is checked before the password, so when both are invalid only the phone toast
		// appears. For example, an empty phone with a 3-character password shows just the
		// phone-required message.
		if (!checkPhone(true)) {
			return;
		}
		if (!checkPassword(true)) {
			return;
		}
		requestLogin();
	}

	private void setListeners() {
		cbSeePsw.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));
		etLoginPhone.addTextChangedListener(new PhoneTextWatcher(this));
		etLoginPsw.addTextChangedListener(new PasswordTextWatcher(this));
	}


	private void requestLogin() {
		// Both values are trimmed to match what the checks validated. Because submitLogin already
		// passed checkPassword, the password here is 6 to 20 characters, never empty.
		String mobileNumber = etLoginPhone.getText().toString().trim();
		String password = etLoginPsw.getText().toString().trim();
		Logger.d("RegisterActivityrequestLogin: 1111111111111");
		// the password is sent hashed
		if (!TextUtils.isEmpty(password)) {
			password = GuidGenerator.hash(password);
		}
		AccountLoginPost requestBody = new AccountLoginPost();
		requestBody.mobileNumber = mobileNumber;
		requestBody.password = password;
		loginPresenter.login(requestBody);
	}

	/**
	 * The password is stored encrypted, not hashed, so that initViews can decrypt it back into the
	 * field. Both fields are re-read and trimmed here instead of being taken from the request.
	 */
	final void saveCredentials() {
		String mobileNumber = etLoginPhone.getText().toString().trim();
		String password = etLoginPsw.getText().toString().trim();
		password = CryptoUtils.encrypt(password);
		PrefsUtil.put(MiritiaApplication.context, "USER_MOBILE_NUMBER", mobileNumber);
		PrefsUtil.put(MiritiaApplication.context, "USER_PASSWORD", password);
	}


	/**
	 * Runs both checks without toasts and only recolours the confirm button: -1 is the ARGB int
	 * 0xFFFFFFFF, opaque white, when both pass. Clicking still goes through submitLogin, which
	 * repeats the checks with toasts.
	 */
	final void updateConfirmButton() {
		boolean okPhone = checkPhone(false);
		boolean okPassword = checkPassword(false);
		if (okPhone && okPassword) {
			btnLoginConfirm.setTextColor(-1);
		} else {
			btnLoginConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_text_disabled));
		}
	}

	private boolean checkPassword(boolean isShowTip) {
		String passwordText = etLoginPsw.getText().toString().trim();
		if (TextUtils.isEmpty(passwordText)) {
			if (isShowTip) {
				ToastUtil.show(getString(R.string.password_required));
			}
			return false;
		}
		// The bounds are inclusive and apply to the trimmed text: "abc12" (5 characters) fails,
		// "abc123" (6) passes, 20 passes and 21 fails.
		if (passwordText.length() < 6 || passwordText.length() > 20) {
			if (isShowTip) {
				ToastUtil.show(getString(R.string.password_length_tip));
			}
			return false;
		}
		return true;
	}

	private boolean checkPhone(boolean isShowTip) {
		String phoneText = etLoginPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phoneText)) {
			if (isShowTip) {
				ToastUtil.show(getString(R.string.phone_required));
			}
			return false;
		}
		if (!PhoneValidator.isValid(phoneText)) {
			if (isShowTip) {
				ToastUtil.show(getString(R.string.phone_not_valid));
			}
			return false;
		}
		return true;
	}

	@Override
	public void showLoginCode(int responseCode) {
		AccountManager.getInstance().showErrorMessage(responseCode);
	}

	@Override
	public void showLoginResult(LoginResponse response) {
		TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance(MiritiaApplication.context.getString(R.string.login_success), true);
		tipDialogFragment.show(BaseActivity.currentActivity.getSupportFragmentManager(), "SaveSuccessDialog");
		// new Handler() binds to the calling thread's Looper, so this must run on a looper thread.
		// After 3000 ms the runnable receives this activity and the dialog.
		new Handler().postDelayed(new LoginTaskRunnable(this, tipDialogFragment), 3000L);
		tipDialogFragment.setDismissListener(new LoginDismissListener(this));
	}

	@Override
	public void hideLoginLoading() {
	}
}
