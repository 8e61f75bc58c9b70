/*
 * Restores the page window to full opacity when a popup window is dismissed.
 */
package tv.miritia.csclient.page;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
    final PageView fragment;
    PopupDismissListener(PageView fragment){
        this.fragment=fragment;
    }
    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1f);
    }
}
