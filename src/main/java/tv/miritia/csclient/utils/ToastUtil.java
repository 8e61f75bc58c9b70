/*
 * Shows short toasts through the application context, so no activity is needed; show delegates to
 * showToast.
 */
package tv.miritia.csclient.utils;

import android.widget.Toast;

import tv.miritia.csclient.application.MiritiaApplication;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(MiritiaApplication.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        showToast(message);
    }
}
