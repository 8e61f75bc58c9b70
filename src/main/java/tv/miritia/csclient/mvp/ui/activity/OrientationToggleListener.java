/*
 * Handles a toggle in the developer app-settings list. Only the row at position 3 acts: it stores
 * the chosen screen orientation in preferences, rewrites that row's description and applies the
 * orientation to the activity at once. A toggle on any other row does nothing.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.R;
import tv.miritia.csclient.widget.view.ToggleButton;
import com.chad.library.adapter.base.BaseViewHolder;

class OrientationToggleListener implements ToggleButton.OnToggleChanged {
    final DevAppSettingActivity.AppListAdapter parent;
    final int position;
    final BaseViewHolder toaster;

    OrientationToggleListener(DevAppSettingActivity.AppListAdapter adapter, int position, BaseViewHolder holder) {
        parent = adapter;
        this.position = position;
        toaster = holder;
    }

    @Override
    public void onToggle(boolean enabled) {
        if (position == 3) {
            parent.activity.landscape = enabled;
            tv.miritia.csclient.utils.PrefsUtil.put(parent.activity, "enable_set_orientation", true);
            tv.miritia.csclient.utils.PrefsUtil.put(parent.activity, "screen_orientation", enabled?"landscape":"portrait");
            toaster.setText(R.id.tv_desc, "屏幕方向：" + (!enabled?"portrait":"landscape"));
            // These are the Android constants SCREEN_ORIENTATION_PORTRAIT (1) and
            // SCREEN_ORIENTATION_LANDSCAPE (0), so enabled means landscape.
            parent.activity.setRequestedOrientation(!enabled?1:0);
        }
    }
}
