/*
 * Shows two connection states reported by a NetworkStatusPresenter, refreshed by an RxJava
 * interval started in initViews. Each tick goes to a NetworkStatusPollObserver. Results return
 * through showNetworkStatus, which stores two flags and updates the matching texts.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.presenter.NetworkStatusPresenter;
import tv.miritia.csclient.callback.NetworkStatusView;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.AppLogger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NetworkStatusActivity extends BaseActivity implements NetworkStatusView {
	@BindView(R.id.btn_top_left)
	ImageButton btnTopLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.btn_top_right)
	ImageButton btnTopRight;
	@BindView(R.id.tv_bc_status)
	TextView tvBcStatus;
	@BindView(R.id.tv_net_status)
	TextView tvNetStatus;
	NetworkStatusPresenter presenter;
	Disposable disposable;
	/**
	 * These flags are static, so the last reported values are shared by every instance of this
	 * screen. initViews resets both to false.
	 */
	private static boolean bcEnabled;
	private static boolean netEnabled;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_network_status;
	}

	@Override
	protected ImageButton getHomeButton() {
		return btnTopRight;
	}

	@Override
	protected void initViews() {
		bcEnabled = false;
		netEnabled = false;
		startPolling();
	}

	@Override
	protected void initData() {
		tvTitle.setText("网络状态");
	}

	@OnClick({R.id.btn_top_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_top_left:
				finish();
				break;
		}
	}

	private void startPolling() {
		// The presenter is built and started once per instance; a later call reuses it.
		if (presenter == null) {
			presenter = new NetworkStatusPresenter(this, new CSServerModuleImpl());
			presenter.start();
		}
		// Any earlier subscription held in disposable is released before a new interval is
		// subscribed.
		if (disposable != null) {
			disposable.dispose();
		}
		// polls every two seconds on the main thread
		Observable.interval(0L, 2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new NetworkStatusPollObserver(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (disposable != null) {
			disposable.dispose();
		}

	}

	@Override
	public void showNetworkStatus(CsServerNetworkStatus networkStatus) {
		AppLogger.debug("queryDataFromServer...updateCSServerNetworkStatus");
		bcEnabled = networkStatus.isBcEnable();
		netEnabled = networkStatus.isNetEnable();
		// Both views are checked because unbind sets them to null. When either is null, only the
		// static flags change.
		if (tvBcStatus != null && tvNetStatus != null) {
			tvBcStatus.setText(bcEnabled ? "已连接" : "未连接");
			tvNetStatus.setText(netEnabled ? "已连接" : "未连接");
		}
	}

	@Override
	public void showNetworkError(String msg) {
	}
}
