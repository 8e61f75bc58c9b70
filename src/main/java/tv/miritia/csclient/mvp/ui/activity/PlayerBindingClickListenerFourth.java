/*
 * Debounced click listener for PlayerActivity. Quick repeat taps are filtered by the superclass,
 * and every accepted click calls the activity's onViewClicked with the tapped view. The creating
 * binding is stored too.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerBindingClickListenerFourth extends DebouncingOnClickListener {
    final PlayerActivity activity;
    final PlayerActivity_ViewBinding binding;

    PlayerBindingClickListenerFourth(PlayerActivity_ViewBinding binding, PlayerActivity playerActivity) {
        this.binding = binding;
        this.activity = playerActivity;
    }

    @Override
    // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
