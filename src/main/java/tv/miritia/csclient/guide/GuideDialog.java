/*
 * Shows a full-screen translucent guide overlay whose layout is chosen by the current activity's
 * class name; any tap closes it. One shared instance holds the activity and an optional dismiss
 * listener. setActivity or attach must run before show. Both of them clear the listener, so
 * setListener has to be called after them.
 */
package tv.miritia.csclient.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import tv.miritia.csclient.R;

/**
 * 首次进入页面时的操作引导浮层，点击任意处关闭
 */
public class GuideDialog {
    /**
     * Created lazily and shared by every caller; it keeps the activity attached most recently.
     */
    private static GuideDialog instance;

    private Activity activity;
    private GuideDialogListener listener;

    public interface GuideDialogListener {
        void onDismiss();
    }

    public interface ControllerListener {
        void onControllerHide();
    }

    public static GuideDialog getInstance() {
        if (instance == null) {
            instance = new GuideDialog();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Cleared so a listener set for the previous page does not fire for the new page's guide.
        this.listener = null;
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }

    public void setListener(GuideDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 显示当前页面的引导：首页、音频播放或视频播放
     */
    public void show() {
        // For example, "VideoPlayerActivity" picks the video guide and "PlayerActivity" the audio
        // guide; any other name, including the empty one for a null activity, gets the main guide.
        String name = activity == null ? "" : activity.getClass().getSimpleName();
        int layoutId = R.layout.view_guide_main;
        if ("VideoPlayerActivity".equals(name)) {
            layoutId = R.layout.view_guide_video;
        } else if ("PlayerActivity".equals(name)) {
            layoutId = R.layout.view_guide_audio;
        }
        show(layoutId);
    }

    /**
     * 显示视频播放的音量、亮度手势引导
     */
    public void showVolumeAndBrightness() {
        show(R.layout.view_guide_video_volume_brightness);
    }

    private void show(int layoutId) {
        // With no activity nothing is shown and the listener is never called.
        if (activity == null) {
            return;
        }
        // The translucent fullscreen theme keeps the page visible under the guide.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The inflated root fills the dialog, so its click listener catches a tap anywhere.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs the OnDismissListener set below.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The listener field is read when the dialog closes, not when it opens, so a
                // listener set while the guide is showing is the one that fires.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
    }
}
