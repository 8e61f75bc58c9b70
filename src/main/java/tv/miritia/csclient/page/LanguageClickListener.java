/*
 * Opens the language screen from the page's host activity and expects a result back.
 */
package tv.miritia.csclient.page;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import tv.miritia.csclient.mvp.ui.activity.LanguageActivity;

class LanguageClickListener implements View.OnClickListener {

    final PageView fragment;

    LanguageClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity =fragment.listFragment.getActivity();
        // A detached fragment gives a null activity, and the click then does nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, LanguageActivity.class);
            // Request code 11 is what the activity's result callback receives for this launch.
            activity.startActivityForResult(intent, 11);
            // Zero for both animations shows the screen with no transition.
            activity.overridePendingTransition(0,0);
        }
    }
}
