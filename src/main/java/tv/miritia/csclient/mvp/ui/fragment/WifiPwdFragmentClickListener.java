/*
 * Passes each debounced click to WIFIPwdFragment.onViewClicked with the clicked view, after
 * ButterKnife's DebouncingOnClickListener base class has filtered out rapid repeat clicks.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WifiPwdFragmentClickListener extends DebouncingOnClickListener{
    final WIFIPwdFragment_ViewBinding binding;
    final WIFIPwdFragment fragment;
    
    WifiPwdFragmentClickListener(WIFIPwdFragment_ViewBinding binding,WIFIPwdFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        fragment.onViewClicked(view);
    }
}
