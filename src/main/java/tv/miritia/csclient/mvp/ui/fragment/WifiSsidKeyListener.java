package tv.miritia.csclient.mvp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class WifiSsidKeyListener implements View.OnKeyListener{
    final WIFISSIDFragment fragment;
    
    WifiSsidKeyListener(WIFISSIDFragment fragment){
        this.fragment = fragment;
    }
    
    // Hands the released back key to the fragment and consumes every other key event.
    @Override
    public boolean onKey(View view,int keyCode,KeyEvent event){
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
            fragment.handleBackKey();
            // False leaves the released back key unconsumed after the fragment has handled it.
            return false;
        }
        // True also swallows the back key's ACTION_DOWN.
        return true;
    }
}
