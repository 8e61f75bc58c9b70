/*
 * After layout, scrolls a horizontal strip so a title view reaching past the right screen edge
 * comes into view.
 */
package tv.miritia.csclient.page;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import tv.miritia.csclient.utils.DisplayUtil;

class ScrollToSelectedTabListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final TextView titleView;
    final HorizontalScrollView scrollView;
    final PageView fragment;
    ScrollToSelectedTabListener(PageView fragment, TextView titleView, HorizontalScrollView scrollView){
        this.fragment = fragment;
        this.titleView = titleView;
        this.scrollView = scrollView;
    }
    @Override
    public void onGlobalLayout() {
        // Removing itself first means the scroll runs once per registration, not on every later
        // layout pass.
        titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int left= titleView.getLeft();
        int wid = titleView.getWidth();
        int scrwid = DisplayUtil.getScreenWidth(fragment.context);
        int scroll = 0;
        if (left>scrwid)
            scroll = (left-scrwid+wid);
        else if (left+wid>=scrwid){
            // Example: screen width 1080, left 1000, width 200 gives 200-(1080-1000)=120,
            // scrolling right by 120 so the right edge meets the screen edge.
            scroll = wid-(scrwid-left);
        }
        scrollView.scrollBy(scroll,0);
    }
}
