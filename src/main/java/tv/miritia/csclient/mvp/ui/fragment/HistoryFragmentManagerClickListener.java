/*
 * Forwards a click to HistoryFragment.onViewClicked with the clicked view. The
 * DebouncingOnClickListener base drops rapid repeat clicks, so doClick runs at most once per
 * burst.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryFragmentManagerClickListener extends DebouncingOnClickListener {
    final HistoryFragment_ViewBinding binding;
    final HistoryFragment fragment;
    
    HistoryFragmentManagerClickListener(HistoryFragment_ViewBinding binding,HistoryFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        fragment.onViewClicked(view);
    }
}
