/*
 * Click handler for a view on the box resource edit list screen. It forwards the clicked View to
 * EditResourcesBoxListActivity.onViewClicked, which decides what the click does.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditResourcesBoxThirdClickListener extends DebouncingOnClickListener {

    final EditResourcesBoxListActivity_ViewBinding binding;

    final EditResourcesBoxListActivity activity;

    EditResourcesBoxThirdClickListener(EditResourcesBoxListActivity_ViewBinding binding, EditResourcesBoxListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        // Only clicks that pass the base class's repeat-tap filter get here.
        activity.onViewClicked(p);
    }

}
