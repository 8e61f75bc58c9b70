/*
 * Scrolls a PlaylistView's list to its selectedIndex whenever the view's handler delivers a
 * message; the message code is not checked.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.os.Message;

class ListRefreshCallback implements Handler.Callback {
    final PlaylistView owner;

    ListRefreshCallback(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (owner.layoutManager != null) {
            owner.layoutManager.scrollToPosition(owner.selectedIndex);
        }
        return true;
    }
}
