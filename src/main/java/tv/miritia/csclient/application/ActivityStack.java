/*
 * Singleton registry of open activities, so the app can finish them all at once and then end its
 * process. Callers register and unregister activities. finishAllActivities calls finish() on each
 * registered one and then discards the list, and exitApp runs that step before killing the
 * process.
 */
package tv.miritia.csclient.application;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    /**
     * Created eagerly at class load; the activity list is a separate static, so every reference
     * sees the same list.
     */
    private static ActivityStack instance = new ActivityStack();
    /**
     * 堆栈持有药退出的Activity的引用
     */
    private static List<AppCompatActivity> activities = new LinkedList<>();

    /**
     * 私有化构造方法，确保管理器的唯一性
     */
    private ActivityStack() {
    }

    /**
     * 获取Activity管理器实例
     */
    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 添加活动到栈中
     *
     * @param activity 活动引用
     */
    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        activities.remove(activity);
    }

    /**
     * 完全退出应用程序
     */
    public void exitApp() {
        try {
            finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 结束所有活动
     */
    public void finishAllActivities() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            Activity activity = activities.get(i);
            if (null != activity) {
                activity.finish();
            }
        }
        activities.clear();
        activities = null;
    }
}
