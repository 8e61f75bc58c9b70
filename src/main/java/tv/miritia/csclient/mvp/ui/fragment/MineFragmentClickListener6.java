/*
 * Hands every click that passes ButterKnife's debouncing base class to MineFragment.onViewClicked,
 * passing along the clicked view. Rapid repeat clicks are filtered out before doClick runs.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragmentClickListener6 extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;
    
    MineFragmentClickListener6(MineFragment_ViewBinding binding,MineFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        fragment.onViewClicked(view);
    }
}
