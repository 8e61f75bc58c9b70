/*
 * Groups two callback types, one for playback completion and one for errors with what and extra
 * codes whose onError returns a boolean.
 */
package tv.miritia.csclient.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * VideoPlayView 对外的播放回调
 */
public interface IMediaPlayListener {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
