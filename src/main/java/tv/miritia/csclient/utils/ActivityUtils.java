/*
 * Gathers static UI helpers: dialogs and toasts shown on BaseActivity.currentActivity, one shared
 * loading dialog, navigation intents, package and version queries, a display mode read from
 * preferences, and a signal label and ROM version check for the box. Dialog fragments are added in
 * transactions committed with state loss allowed. Most helpers with other names just delegate to
 * one implementation. Only showNetworkConfirm and its delegates are instance methods, reached
 * through the lazily created singleton.
 */
package tv.miritia.csclient.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.ui.dialog.BaseDialogFragment;
import tv.miritia.csclient.ui.dialog.ConfirmDialogFragment;
import tv.miritia.csclient.ui.dialog.TipDialogFragment;

/**
 * 界面相关的公共操作: 对话框、提示、页面跳转、版本和模式判断
 */
public class ActivityUtils {
    /**
     * Created on the first getInstance call and then reused; it holds no state of its own.
     */
    private static ActivityUtils instance;
    /**
     * The one loading dialog that showLoading and hideLoading share; null when none has been made
     * or after hideLoading.
     */
    private static ProgressDialog loadingDialog;
    private static final String MIN_ROM_VERSION = "1.0.0";

    public static ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    // ---- 移动网络确认 ----

    /** 移动网络下播放前的确认对话框 */
    public void showNetworkConfirm(BaseDialogFragment.ButtonClickListener listener) {
        BaseActivity activity = BaseActivity.currentActivity;
        // With no activity on screen nothing is shown and the listener is never called.
        if (activity == null) {
            return;
        }
        BaseDialogFragment dialog = ConfirmDialogFragment.newInstance("提示",
                "当前为移动网络，继续播放将消耗流量，是否继续？", "继续", "取消", true);
        dialog.setButtonListener(listener);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "network_confirm_dialog");
        // Allows committing after the activity saved its state, at the cost that the dialog may
        // not be restored with it.
        ft.commitAllowingStateLoss();
    }

    public void setListener(BaseDialogFragment.ButtonClickListener listener) {
        showNetworkConfirm(listener);
    }

    public void showConfirmDialog(BaseDialogFragment.ButtonClickListener listener) {
        showNetworkConfirm(listener);
    }

    public void showNetworkDialog(BaseDialogFragment.ButtonClickListener listener) {
        showNetworkConfirm(listener);
    }

    // ---- 提示 ----

    public static void showTip(String message, boolean cancelable) {
        BaseActivity activity = BaseActivity.currentActivity;
        // Falls back to a toast when no activity can host the dialog; the cancelable flag is then
        // ignored.
        if (activity == null) {
            ToastUtil.showToast(message);
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(TipDialogFragment.newInstance(message, cancelable), "tip_dialog");
        ft.commitAllowingStateLoss();
    }

    public static void showLoading() {
        BaseActivity activity = BaseActivity.currentActivity;
        // Keeps at most one loading dialog, so a second call while one is showing does nothing.
        if (activity == null || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        // Back can dismiss it without clearing loadingDialog; the next showLoading then sees it is
        // not showing and builds a new one.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when it was not showing, so the next showLoading builds a fresh dialog on
        // the current activity.
        loadingDialog = null;
    }

    public static void showView(ProgressBar view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hideView(ProgressBar view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void showSgMissingTip() {
        ToastUtil.showToast("节目数据尚未加载完成，请稍后再试");
    }

    public static void handleMissingSgInfo() {
        showSgMissingTip();
    }

    public static void showDataNotReady() {
        ToastUtil.showToast("下载数据尚未就绪，暂时无法播放");
    }

    public static void handleMissingBfpInfo() {
        showDataNotReady();
    }

    // ---- 页面 ----

    public static void goHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes activities above an existing MainActivity, SINGLE_TOP reuses that
        // instance instead of recreating it, and NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 右上角"主页"按钮: 关闭叠加的页面回到主页 */
    public static void handleTopRightClick(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, leaving
            // MainActivity's base screen.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            goHome(activity);
        }
    }

    public static void openMenu(FragmentActivity activity) {
        handleTopRightClick(activity);
    }

    public static void showMenu(FragmentActivity activity) {
        handleTopRightClick(activity);
    }

    public static void exitApp(FragmentActivity activity) {
        handleTopRightClick(activity);
    }

    /** 音频类 (sptContentType 3) 节目用 PlayerActivity 播放 */
    public static void openSpecialPlayer() {
        Intent intent = new Intent(MiritiaApplication.context, PlayerActivity.class);
        // Needed because the application context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiritiaApplication.context.startActivity(intent);
    }

    public static void openWeatherPage() {
        openSpecialPlayer();
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void share(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app name serves as both the shared text and the chooser title.
        intent.putExtra(Intent.EXTRA_TEXT, getAppName(activity));
        activity.startActivity(Intent.createChooser(intent, getAppName(activity)));
    }

    // ---- 应用信息 ----

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 覆盖安装 (不是首次安装) 时不再显示引导页 */
    public static boolean isNewInstall() {
        PackageInfo info = packageInfo(MiritiaApplication.context);
        // True when the package was updated after its first install; on a first install both times
        // are equal, which gives false.
        return info.lastUpdateTime > info.firstInstallTime;
    }

    // ---- 模式 ----

    /** 海洋版使用紧凑布局 */
    public static boolean isCompactMode() {
        // The Integer default makes PrefsUtil read the key with getInt; an unset key yields
        // MODE_MIRITIA, which is not compact.
        int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
        return mode == AppConfig.MODE_MIRITIA_SEA;
    }

    public static boolean isCompactLayout() {
        return isCompactMode();
    }

    public static boolean useAlternateIcons() {
        return isCompactMode();
    }

    /** 未绑定手机号即访客 */
    public static boolean isGuestMode() {
        // Depends only on the account's mobile binding; no other login state is checked here.
        return !AccountManager.getInstance().isMobileBound();
    }

    // ---- 盒子 ----

    public static String signalText(int quality) {
        // Bands: 0 or less is no signal, 1 to 39 weak, 40 to 69 medium, 70 and up strong; for
        // example 55 gives "中".
        if (quality <= 0) {
            return "无信号";
        } else if (quality < 40) {
            return "弱";
        } else if (quality < 70) {
            return "中";
        }
        return "强";
    }

    /** ROM 版本不低于 MIN_ROM_VERSION 时支持电池、重启、关机等功能 */
    public static boolean isRomSupported(String romVersion) {
        // A null version counts as unsupported.
        if (romVersion == null) {
            return false;
        }
        // Strips everything but digits and dots, so "V1.2.3" becomes the parts 1, 2 and 3.
        String[] have = romVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] need = MIN_ROM_VERSION.split("\\.");
        // Only as many parts as MIN_ROM_VERSION has are compared; extra parts are ignored and
        // missing or empty parts count as 0, so "1" equals 1.0.0 and passes while "" gives 0 and
        // fails. A part too long for an int makes parseInt throw NumberFormatException.
        for (int i = 0; i < need.length; i++) {
            int h = i < have.length && !have[i].isEmpty() ? Integer.parseInt(have[i]) : 0;
            int n = Integer.parseInt(need[i]);
            if (h != n) {
                // The first differing part decides: "1.2" has 2 > 0 and passes, "0.9" has 0 < 1
                // and fails.
                return h > n;
            }
        }
        // All compared parts equal means exactly the minimum version, which is accepted.
        return true;
    }

    public static boolean isSupportedVersion(String version) {
        return isRomSupported(version);
    }
}
