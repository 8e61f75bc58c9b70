/*
 * ButterKnife click handler for EditListActivity. The debouncing superclass filters rapid repeat
 * clicks, and each accepted click is passed with its view to the activity's onViewClicked. The
 * view binding is stored alongside the activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditListBindingClickListener extends DebouncingOnClickListener {
    final EditListActivity activity;
    final EditListActivity_ViewBinding binding;

    EditListBindingClickListener(EditListActivity_ViewBinding binding, EditListActivity editListActivity) {
        this.binding = binding;
        this.activity = editListActivity;
    }

    @Override
    // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
