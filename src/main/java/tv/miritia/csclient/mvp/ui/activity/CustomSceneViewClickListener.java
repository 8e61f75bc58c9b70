/*
 * Forwards a debounced click on a bound view to the scene activity's onViewClicked handler, so
 * rapid repeat taps are filtered by the ButterKnife base class before they reach it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomSceneViewClickListener extends DebouncingOnClickListener {

    final CustomScenePortraitActivity_ViewBinding binding;

    final CustomScenePortraitActivity activity;

    CustomSceneViewClickListener(CustomScenePortraitActivity_ViewBinding binding, CustomScenePortraitActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }

}
