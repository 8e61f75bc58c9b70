/*
 * Debounced click handler that passes each click the ButterKnife base class lets through to the
 * edit-history activity's onViewClicked, with the clicked view; the binding reference is only
 * stored.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditPlayHistoryClickListener extends DebouncingOnClickListener {
    final EditPlayHistoryListActivity_ViewBinding binding;
    final EditPlayHistoryListActivity activity;

    EditPlayHistoryClickListener(EditPlayHistoryListActivity_ViewBinding binding, EditPlayHistoryListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }
}
