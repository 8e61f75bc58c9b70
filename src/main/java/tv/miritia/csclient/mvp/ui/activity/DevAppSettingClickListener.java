/*
 * Debounced click listener, built from a view binding and its activity, that sends every click to
 * the activity's no-argument onClick, whichever view was tapped.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DevAppSettingClickListener extends DebouncingOnClickListener {
    final DevAppSettingActivity_ViewBinding binding;
    final DevAppSettingActivity activity;

    DevAppSettingClickListener(DevAppSettingActivity_ViewBinding devappsettingactivityViewBinding, DevAppSettingActivity devappsettingactivity) {
        binding = devappsettingactivityViewBinding;
        activity = devappsettingactivity;
    }

    @Override
    public void doClick(View view) {
        // The ButterKnife base class drops rapid repeat clicks before doClick runs.
        activity.onClick();
    }
}
