/*
 * Callbacks letting content react when playback starts and when it stops.
 */
package tv.miritia.csclient.playlist;

public interface ContentControl {
    void onPlayStarted();

    void onPlayStopped();
}
