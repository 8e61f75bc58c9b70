/*
 * Single no-argument callback; implementers react when onCancelProgress is called.
 */
package tv.miritia.csclient.api;

public interface CancelProgressListener {
    void onCancelProgress();
}
