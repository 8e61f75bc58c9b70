/*
 * Wraps an IjkMediaPlayer in a FrameLayout that draws frames on a child TextureView and offers the
 * MediaPlayerControl API to an attached IMediaController. setVideoURI rebuilds the player through
 * openVideo, whose callbacks move currentState, while start, pause and seekTo record the caller's
 * wishes in targetState and seekWhenPrepared so that calls made before preparation are replayed in
 * onPrepared. The Surface comes from the TextureView callbacks and is given to the player only
 * outside background mode. onMeasure sizes the TextureView from the video size and scaleType.
 */
package tv.miritia.csclient.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于 IjkMediaPlayer 的视频控件，画面显示在 TextureView 上
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl,
        TextureView.SurfaceTextureListener {

    /**
     * currentState is what the player has reached and targetState is what callers last asked for;
     * only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playable in
     * isInPlaybackState.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    // 画面比例：0 适应 1 填充 2 原始大小 3 拉伸 4 16:9 5 4:3
    private static final int SCALE_TYPE_COUNT = 6;

    private final TextureView textureView;
    /**
     * Made in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed; null while the
     * TextureView has no surface texture.
     */
    private Surface surface;
    private IMediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared; nonzero only while a seek asked before the player was
     * playable is pending.
     */
    private int seekWhenPrepared;
    private int bufferPercentage;
    /**
     * Index into the six modes listed above, read by onMeasure.
     */
    private int scaleType;
    /**
     * While true the player gets no Surface, so audio plays without video.
     */
    private boolean background;
    private IMediaController mediaController;

    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Keeps the screen awake while this view is shown.
        setKeepScreenOn(true);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops any pending seek from the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // Passing false keeps targetState, so a start() issued before the source was set still
        // takes effect in onPrepared.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                // The seek runs at once because currentState is now PREPARED, and seekTo clears
                // the pending value.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                // Video dimensions are known now, so onMeasure can size the TextureView.
                requestLayout();
                // Starts only if a caller asked to play; otherwise it stays PREPARED.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (mediaController != null) {
                    mediaController.hide();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                if (mediaController != null) {
                    mediaController.hide();
                }
                // The result tells the player whether the error was handled; with no listener it
                // is false.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        // Reset so a new source does not report the previous one's buffer level.
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // If the surface does not exist yet, onSurfaceTextureAvailable attaches it later.
            if (surface != null && !background) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            // Set after prepareAsync, so if a step throws, the catch block sets ERROR instead.
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            // mediaPlayer stays non-null here, but ERROR keeps isInPlaybackState false so controls
            // and queries ignore it.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
            // Enabled only when already playable; otherwise onPrepared enables it.
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * Unlike release(false), this always resets targetState, so nothing auto-starts afterwards.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器
     *
     * @param clearTargetState 是否同时清除目标状态
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * 进入后台：画面与播放器分离，声音继续
     */
    public void enterBackground() {
        // The player keeps running; only its output Surface is detached.
        background = true;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * 结束后台播放：重新显示画面
     */
    public void stopBackgroundPlay() {
        background = false;
        // If the surface texture is gone, onSurfaceTextureAvailable reattaches it now that
        // background is false.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        // Before preparation this only records PLAYING, and onPrepared calls start again.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // targetState becomes PAUSED even when nothing was playing, which cancels an auto-start
        // still waiting for onPrepared.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 until the player is playable.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // A seek before preparation is stored and done in onPrepared; a later early seek replaces
        // it.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Last percent from the buffering callback, reset to 0 on each openVideo.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    /**
     * PREPARING is excluded because the player cannot start, seek or report position yet.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * @return 当前状态 STATE_*
     */
    public int getCurrentStatue() {
        return currentState;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * @return 当前画面截图（暂停时显示）
     */
    public Bitmap getBitmap() {
        return textureView.getBitmap();
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    /**
     * Cycles through modes 0 to 5, so 5 wraps to 0, and returns the new mode.
     */
    public int toggleAspectRatio() {
        setScaleType((scaleType + 1) % SCALE_TYPE_COUNT);
        return scaleType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sizes this layout as a whole; the code below only remeasures the
        // TextureView, which its CENTER gravity keeps in the middle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        int videoWidth = mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
        int videoHeight = mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
        float ratio;
        switch (scaleType) {
            case 4:
                ratio = 16f / 9f;
                break;
            case 5:
                ratio = 4f / 3f;
                break;
            default:
                // Modes 0 to 3 use the video's own ratio, which is 0 while its size is unknown;
                // the TextureView then keeps the full view size.
                ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
                break;
        }
        int w = width, h = height;
        // Original size is the video's pixel size capped to the view, so a 640x480 video in a
        // 1920x1080 view stays 640x480.
        if (scaleType == 2 && videoWidth > 0) {
            w = Math.min(videoWidth, width);
            h = Math.min(videoHeight, height);
        } else if (scaleType != 3 && ratio > 0 && width > 0 && height > 0) {
            // Stretch (3) keeps the full view size. For a 4:3 video in a 1920x1080 view the ratio
            // is 1.333 and wider is true; fit (0) gives 1440x1080, while fill (1) gives 1920x1440,
            // which extends past the view.
            boolean wider = (float) width / height > ratio;
            // 1 填充：超出部分裁掉；其余：完整显示
            if (wider == (scaleType == 1)) {
                h = (int) (width / ratio);
            } else {
                w = (int) (height * ratio);
            }
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Attached now unless in background; if no player exists yet, openVideo attaches it.
        surface = new Surface(texture);
        if (mediaPlayer != null && !background) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Detached first so the player stops drawing into a surface about to be released.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself; a new one arrives
        // through onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
