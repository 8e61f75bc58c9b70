/*
 * Debounced click handler for the player's pack-up button: each click the base class lets through
 * is passed, with its view, to PlayerActivity.onViewClicked.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerPackUpClickListener extends DebouncingOnClickListener {
    final PlayerActivity_ViewBinding binding;
    final PlayerActivity activity;

    PlayerPackUpClickListener(PlayerActivity_ViewBinding binding, PlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }
}
