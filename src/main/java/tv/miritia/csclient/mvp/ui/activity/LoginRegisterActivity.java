/*
 * Shows a full-screen entry screen with login and register buttons. Each button starts its
 * activity and leaves this one on the stack. The screen closes itself whenever it resumes with a
 * bound mobile number.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

public class LoginRegisterActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_register;
	}

	@Override
	protected ImageButton getHomeButton() {
		return null;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initSettings() {
		super.initSettings();
		supportRequestWindowFeature(1);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume. Once AccountManager reports the mobile number bound,
		// returning here from either started screen closes this one too.
		if (AccountManager.getInstance().isMobileBound()) {
			finish();
		}
	}

	@OnClick({R.id.btn_login, R.id.btn_register})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				startActivity(new Intent(context, LoginActivity.class));
				break;
			case R.id.btn_register:
				startActivity(new Intent(context, RegisterActivity.class));
				break;
		}
	}
}
