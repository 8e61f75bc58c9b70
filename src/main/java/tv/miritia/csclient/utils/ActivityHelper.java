/*
 * Adds the translucent status bar window flag to an activity, and init does the same for a
 * BaseActivity by calling setup.
 */
package tv.miritia.csclient.utils;

import android.app.Activity;
import android.view.WindowManager;

import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

/**
 * 界面创建前的窗口设置: 透明状态栏
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void init(BaseActivity activity) {
        setup(activity);
    }
}
