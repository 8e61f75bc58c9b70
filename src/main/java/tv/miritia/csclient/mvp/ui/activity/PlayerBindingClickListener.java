/*
 * ButterKnife click handler for PlayerActivity. The debouncing superclass drops rapid repeat
 * clicks, and each accepted click goes with its view to the activity's onViewClicked, with the
 * binding kept alongside.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerBindingClickListener extends DebouncingOnClickListener {

    final PlayerActivity activity;

    final PlayerActivity_ViewBinding binding;

    PlayerBindingClickListener(PlayerActivity_ViewBinding playerActivity_ViewBinding, PlayerActivity playerActivity) {
        this.binding = playerActivity_ViewBinding;
        this.activity = playerActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
