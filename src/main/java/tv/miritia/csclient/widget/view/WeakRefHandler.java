/*
 * A Handler that passes each message to a callback it holds only weakly, so it doesn't keep the
 * callback alive; after the callback is collected, messages are dropped.
 */
package tv.miritia.csclient.widget.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用回调的 Handler，避免持有界面导致内存泄漏
 */
public class WeakRefHandler extends Handler {
    private final WeakReference<Handler.Callback> callback;

    public WeakRefHandler(Handler.Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }
}
