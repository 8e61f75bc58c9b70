/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, bilibili), whose native player
 * no registry serves. It decodes and renders nothing. prepareAsync() reads the source's duration and
 * video size with the platform's MediaMetadataRetriever (on the player's thread; an unreadable source
 * gives onError), then, as ijkplayer does by default, starts on prepared. Position runs with the clock
 * while playing; completion comes at the end of a known duration (none for live streams, duration 0).
 * Listeners are called later on the player's looper, in a player's order: prepared,
 * buffering 100 %, rendering start (video, audio); seek complete; completion; error (then completion
 * if the error listener does not handle it).
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    private Context context;
    private Uri uri;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private long position;
    private long positionTime;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private Surface surface;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };

    private final Runnable renderingStartTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || renderingStarted) {
                return;
            }
            renderingStarted = true;
            if (videoWidth > 0) {
                notifyInfo(MEDIA_INFO_VIDEO_RENDERING_START);
            }
            notifyInfo(MEDIA_INFO_AUDIO_RENDERING_START);
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    private final Runnable seekCompleteTask = new Runnable() {
        @Override
        public void run() {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        }
    };

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        // Only the context and URI are kept and nothing is opened, so this stub never throws the
        // declared IOException and a bad source first shows up as onError after prepareAsync(),
        // whereas ijkplayer opens content URIs here and can throw.
        this.context = context;
        this.uri = uri;
        this.dataSource = uri.toString();
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /** Kept only: nothing is drawn on it. */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        handler.post(prepareTask);
    }

    private void prepare() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + dataSource, e);
            if (onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
            }
            return;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.w(TAG, "release retriever", e);
            }
        }
        prepared = true;
        start();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void notifyInfo(int what) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, 0);
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        positionTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        handler.post(renderingStartTask);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (playing && duration > 0) {
            handler.postDelayed(completionTask, duration - getCurrentPosition());
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completionTask);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
        position = duration > 0 ? Math.min(Math.max(msec, 0), duration) : Math.max(msec, 0);
        positionTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        handler.post(seekCompleteTask);
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - positionTime;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /** The media time held ready to play: all that is left of it, as nothing has to be fetched here. */
    public long getAudioCachedDuration() {
        return prepared ? Math.max(duration - getCurrentPosition(), 0) : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /** No audio track of its own is opened, so the session is 0, the output mix. */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The levels are only stored and nothing reads them, so in this stub the call has no
        // audible effect, unlike ijkplayer, which passes them to its native audio output.
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void reset() {
        // Along with clearing the state below, this drops every pending prepare, rendering-start,
        // seek-complete and completion callback, so none of them fires after a reset.
        handler.removeCallbacksAndMessages(null);
        context = null;
        uri = null;
        dataSource = null;
        prepared = false;
        playing = false;
        renderingStarted = false;
        position = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
