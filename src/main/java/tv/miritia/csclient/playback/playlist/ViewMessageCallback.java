/*
 * Handles PlayListPanel handler messages: 11 scrolls the panel's layout manager to selectedIndex,
 * 12 redraws its adapter, and any other code is consumed without action. Each case skips silently
 * while the layout manager or adapter is still null.
 */
package tv.miritia.csclient.playback.playlist;

import android.os.Handler;
import android.os.Message;

class ViewMessageCallback implements Handler.Callback {
    final PlayListPanel owner;

    ViewMessageCallback(PlayListPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                if (owner.layoutManager != null) {
                    owner.layoutManager.scrollToPosition(owner.selectedIndex);
                }
                break;

            case 12:
                if (owner.adapter != null) {
                    owner.adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
        return true;
    }
}
