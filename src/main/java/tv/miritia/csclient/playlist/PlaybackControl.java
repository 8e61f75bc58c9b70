/*
 * Minimal contract for starting and stopping playback.
 */
package tv.miritia.csclient.playlist;

public interface PlaybackControl {
    void start();

    void stop();
}
