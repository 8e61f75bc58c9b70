/*
 * Receives each click that the debouncing ButterKnife base class passes to doClick and hands the
 * clicked view on to WIFISSIDFragment.onViewClicked.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WifiSsidClickListener1 extends DebouncingOnClickListener{
    final WIFISSIDFragment_ViewBinding binding;
    final WIFISSIDFragment fragment;
    
    WifiSsidClickListener1(WIFISSIDFragment_ViewBinding binding,WIFISSIDFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        fragment.onViewClicked(view);
    }
}
