/*
 * Debounced ButterKnife click listener that hands the clicked view to
 * NetworkStatusActivity.onViewClicked, so the activity can branch on which view fired.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NetworkStatusClickListener extends DebouncingOnClickListener {
    final NetworkStatusActivity_ViewBinding binding;
    final NetworkStatusActivity activity;

    NetworkStatusClickListener(NetworkStatusActivity_ViewBinding binding, NetworkStatusActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
