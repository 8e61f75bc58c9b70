/*
 * Passes clicks that survive the superclass's debounce straight to PlayerActivity.onViewClicked
 * together with the clicked view. It keeps a reference to the PlayerActivity_ViewBinding that
 * built it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerBindingClickListenerThird extends DebouncingOnClickListener {

    final PlayerActivity activity;

    final PlayerActivity_ViewBinding binding;

    PlayerBindingClickListenerThird(PlayerActivity_ViewBinding playerActivity_ViewBinding, PlayerActivity playerActivity) {
        this.binding = playerActivity_ViewBinding;
        this.activity = playerActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }

}
