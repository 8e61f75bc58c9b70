/*
 * Stand-in for Umeng's analytics SDK (com.umeng.commonsdk.UMConfigure), which no registry serves.
 * An ad/analytics service is not rebuilt: set-up is only logged.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init device type " + deviceType);
    }
}
