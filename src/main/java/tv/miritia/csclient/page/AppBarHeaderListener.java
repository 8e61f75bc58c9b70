/*
 * Toggles the page's mode label as the app bar moves, hiding it when fully expanded and showing it
 * when fully collapsed.
 */
package tv.miritia.csclient.page;

import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;

import tv.miritia.csclient.widget.view.AppBarStateChangeListener;

class AppBarHeaderListener extends AppBarStateChangeListener {
    final PageView fragment;

    AppBarHeaderListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        Log.d("STATE", state.name());
        // Any other state changes nothing, so the label keeps the visibility set by the last full
        // expand or collapse.
        if (state == State.EXPANDED) {
            fragment.modeLabel.setVisibility(View.GONE);
        } else if (state == State.COLLAPSED) {
            fragment.modeLabel.setVisibility(View.VISIBLE);
        }
    }

}
