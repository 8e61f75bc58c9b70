/*
 * Splash screen that posts a delayed WelcomeNavigateRunnable and, if the account has a bound
 * mobile number, loads the play history into AccountManager. A history reply, success or failure,
 * calls navigateHome only when historyLoaded is already true; otherwise it just sets the flag.
 * navigateHome picks MainActivity or the guide screen from the "app_guide" preference and
 * finishes. onDestroy drops any pending delayed post and detaches the presenter.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.SelectionHolder;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.HistoryView;
import tv.miritia.csclient.presenter.HistoryListPresenter;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.PrefsUtil;

public class WelcomeActivity extends BaseActivity implements HistoryView {

    private HistoryListPresenter historyPresenter;

    // 第一次完成时只做标记，第二次完成时才跳转
    private boolean historyLoaded = false;

    /**
     * Handler whose queued navigation onDestroy removes, so nothing fires after the screen is
     * gone.
     */
    private final Handler navigationHandler = new Handler();

    private void scheduleNavigation() {
        // Navigation is delayed by 3000 ms from initViews.
        navigationHandler.postDelayed(new WelcomeNavigateRunnable(this),3000);
    }

    final void navigateHome() {
        Object appGuide = PrefsUtil.get(MiritiaApplication.context, "app_guide", false);
        // A missing preference counts as true, while the default passed in is false. Trace: a
        // stored false on a run that is not a new install opens the guide and stores true, so
        // later runs go to MainActivity.
        Boolean showAppGuide = appGuide != null ? (Boolean) appGuide : true;
        if(ActivityUtils.isNewInstall() || showAppGuide){
            startActivity(new Intent(this, MainActivity.class));
        } else {
            PrefsUtil.put(MiritiaApplication.context, "app_guide", true);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        // History is requested only when a mobile number is bound; otherwise only the delayed
        // navigation is scheduled.
        if(AccountManager.getInstance().isMobileBound()){
            if (historyPresenter == null) {
                historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
            }
            historyPresenter.start();
            historyPresenter.loadHistoryList();
        }
        scheduleNavigation();
    }

    @Override
    protected void initData() {
        HostManager.getInstance().retryResolve();
    }

    @Override
    protected ImageButton getHomeButton() {
        return null;
    }

    @Override
    protected void initSettings() {
        super.initSettings();
        // Stores selection index 2 in the shared SelectionHolder after the base settings are
        // applied.
        SelectionHolder.getInstance().setSelectedIndex(2);
    }

    @Override
    public void getHistoryListSuccess(List<PlayHistory> list) {
        Log.e("WelcomeActivity","getHistoryListSuccess: list="+list);
        // The fetched history is synced into AccountManager before any navigation, so the next
        // screen can use it.
        AccountManager.getInstance().syncPlayHistory(list);
        if (historyLoaded) {
            Log.e("WelcomeActivity","getHistoryListSuccess: play completed , go to MainActivity");
            navigateHome();
        } else {
            historyLoaded = true;
        }
    }

    @Override
    public void getHistoryListFailed(String message) {
        // A failure is treated like a success for the flag, so a failed load never blocks the
        // decision to navigate.
        if (historyLoaded) {
            Log.e("WelcomeActivity","getHistoryListSuccess: play completed , go to MainActivity");
            navigateHome();
        } else {
            historyLoaded = true;
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post and message on this handler, including the
        // queued navigation.
        navigationHandler.removeCallbacksAndMessages(null);
        if (historyPresenter != null) {
            historyPresenter.detachView();
            historyPresenter = null;
        }
    }
}
