/*
 * View contract for a playlist screen covering the loading indicator, data refresh, info display
 * and intent handling.
 */
package tv.miritia.csclient.playlist;

import android.content.Intent;

import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;

public abstract interface PlayListView {
    void showLoading();

    void hideLoading();

    void refreshData();

    void showSgInfo(SgInfo sgInfo);

    void handleIntent(Intent intent);
}
