/*
 * A media view kept as one shared instance that plays a URI through one of two engines, chosen by
 * the audio flag: the embedded IjkVideoView for video, or a separately built IjkMediaPlayer for
 * audio. For audio, start builds a fresh player whose callbacks move a loading overlay, the
 * buffering and retry flags and the saved seek position, and pass events to the registered error,
 * completion, seek and status listeners. pause toggles playback in both modes and resumes from the
 * first stored history record, while PlaybackManager takes and drops audio focus. The orientation
 * listener and configuration hooks resize the view and switch the window's full-screen flags on
 * rotation.
 */
package tv.miritia.csclient.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.ToastUtil;

/**
 * 基于IJKplayer的VideoView
 */
public class VideoPlayView extends RelativeLayout
        implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "VideoPlayView";

    /**
     * Callback for a finished seek on the audio player; it is registered through
     * setSeekCompletionListener and called from the audio player's seek-complete callback.
     */
    public interface MediaPlayListener {
        void mediaSeekCompleteEvent();
    }

    /**
     * Last audio seek target in milliseconds. onPrepared seeks back to it, so a rebuilt player
     * resumes there; a value of 0 means start from the beginning.
     */
    private long currentMsec;

    private Context context;
    private View   videoViewMediaControllerView;
    private View   player_btn;
    private View   mediaControllerBar;
    /**
     * Orientation cached by startOrientationListener and onChanged; the orientation listener
     * compares the sensor angle against it.
     */
    private boolean isPortrait = true;
    private OrientationEventListener orientationEventListener;

    /**
     * Handler bound to the thread that built the view; doOnConfigurationChanged posts layout work
     * to it, and onDestroy drops everything still queued.
     */
    private Handler handler = new Handler();
    private IjkVideoView mVideoView;
    private CustomMediaController mediaController;

    private IMediaPlayListener.OnCompletionListener completionListener;
    private IMediaPlayListener.OnErrorListener      onErrorListener;

    private final static int DELAY_MILLIS = 10 * 1000;
    /**
     * Cap on buffering restarts: retryNumber runs from 0 up to 5, and the run after the fifth
     * restart takes the give-up path instead.
     */
    private static final int RETRY_MAX = 5;
    private boolean isPause;
    private boolean isLand;

    // 音频处理
    private IjkMediaPlayer ijkMediaPlayer;
    private boolean isAudio;
    /**
     * True from prepareAsync or a buffering-start event until onPrepared or buffering-end; the
     * buffering runnable restarts the player only while this is set.
     */
    private boolean isBuffering = false;
    // 音频重试
    private int                   retryNumber     = 0;
    /**
     * Cleared by stopRetry; when it is false at onPrepared, the freshly prepared audio player is
     * paused instead of left playing.
     */
    private boolean               isRetry         = true;
    /**
     * Process-wide instance; it keeps the context of its first creation until setContext or the
     * orientation methods replace it.
     */
    private static VideoPlayView  videoPlayView;


    /**
     * 获取 VideoPlayView 单例
     */
    public static VideoPlayView getInstance(Context context) {
        Log.e(TAG, "getInstance: videoPlayView=" + videoPlayView + ",context=" + context);
        // Later calls ignore their context argument and return the existing view.
        if (videoPlayView == null) {
            videoPlayView = new VideoPlayView(context);
        }
        return videoPlayView;
    }

    /**
     * 初始化充当业务的IJK
     */
    private void initPlayIjkMediaPlayer(Uri uri) {

        // 移除缓冲超时处理
        handlerReplay.removeCallbacks(runnableBuffering);

        // A new player object is built on every call and overwrites the field, so callers release
        // the previous one first, as start and reStartIjkMediaPlayer do.
        ActivityUtils.showLoading();
        ijkMediaPlayer = new IjkMediaPlayer();

        ijkMediaPlayer.reset();

        try {
            // If the source cannot be set, the overlay is hidden and the error listener gets this
            // unprepared player with codes 0, 0; no callbacks are registered on that path.
            ijkMediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            ActivityUtils.hideLoading();
            if (onErrorListener != null) {
                onErrorListener.onError(ijkMediaPlayer, 0, 0);
            }
            return;
        }

        // The retry and buffering flags are raised before preparation begins, so an early pause or
        // error can clear the retry flag before onPrepared reads it.
        startRetry();
        isBuffering = true;
        ijkMediaPlayer.prepareAsync();


        // 准备异步播放需要初始化ijkMediaPlayer
        ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {

                AppLogger.warnTagged(TAG, "ijkMediaPlayer onPrepared this " + this + " player " + player);

                // 移除缓冲超时处理
                handlerReplay.removeCallbacks(runnableBuffering);

                ActivityUtils.hideLoading();
                isBuffering = false;
                // A pause or error while preparing has already called stopRetry, so the prepared
                // player is held paused rather than playing on.
                if (!isRetry) {
                    ijkMediaPlayer.pause();
                }

                Log.e(TAG, "onPrepared:currentMsec= " + currentMsec);
                // Restores the position saved by seekTo or by the buffering runnable; for example,
                // a seek to 45000 before a rebuild makes the new player jump to 45000 once
                // prepared.
                if (currentMsec != 0) {
                    ijkMediaPlayer.seekTo(currentMsec);
                }
            }
        });


        ///////////////播放监听
        //正常播放结束时触发，
        ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {

                AppLogger.warnTagged(TAG, "ijkMediaPlayer onCompletion this " + this + " player " + player);

                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        });


        //播放错误，播放异常
        ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {

                AppLogger.errorTagged(TAG, "ijkMediaPlayer onError " + what + " " + extra + " this " + this + " player " + player);

                // The retry flag is cleared only when a listener is set, but the overlay is hidden
                // in every case; returning true reports the error as handled.
                if (onErrorListener != null) {
                    onErrorListener.onError(player, what, extra);
                    stopRetry();
                }
                ActivityUtils.hideLoading();

                return true;
            }
        });


        //调用seekTo时触发
        ijkMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer player) {
                if (mediaPlayListener != null) {
                    mediaPlayListener.mediaSeekCompleteEvent();
                }
            }
        });


        //播放器信息监听
        ijkMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                Log.e(TAG, "onInfo: -----------------what=" + what);
                // Most info codes are only logged; buffering start, buffering end and audio
                // rendering start change state.
                switch (what) {
                    case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        AppLogger.warnTagged(TAG, "ijkMediaPlayer MEDIA_ERROR_TIMED_OUT this " + this + " player " + player);
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:

                        AppLogger.warnTagged(TAG, "ijkMediaPlayer MEDIA_INFO_BUFFERING_START this " + this + " player " + player);

                        // A stall shows the overlay and marks buffering, which makes the buffering
                        // runnable eligible to restart the player.
                        ActivityUtils.showLoading();
                        isBuffering = true;
                        startRetry();

                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:

                        AppLogger.warnTagged(TAG, "ijkMediaPlayer MEDIA_INFO_BUFFERING_END this " + this + " player " + player);

                        // Buffering end clears the flag and calls stopRetry, which also hides the
                        // overlay.
                        isBuffering = false;
                        stopRetry();
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: ");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        // 音频开始播放，通知状态监听器
                        if (listenerlist != null) {
                            for (int i = 0; i < listenerlist.size(); i++) {
                                OnPlayerStatusListener onStatusListener = listenerlist.get(i);
                                if (onStatusListener != null) {
                                    onStatusListener.onPlayerStartListener();
                                }
                            }
                        }
                        ActivityUtils.hideLoading();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 初始化
     */
    private VideoPlayView(Context context) {
        // Private so that instances come only from getInstance; views must be inflated before
        // actions are wired.
        super(context);
        this.context = context;

        initData();
        initViews();
        initActions();
    }

    private void initData() {
    }

    private void initViews() {

        // 关联View
        videoViewMediaControllerView = LayoutInflater.from(context).inflate(R.layout.layout_mediacontroller, this, true);

        // 获取控件
        mediaControllerBar = findViewById(R.id.media_controller);
        // inflate with attachToRoot true returns this layout itself, so both lookups search the
        // children just added.
        mVideoView = (IjkVideoView) findViewById(R.id.mVideoView);

        // 设置多媒体控制器
        mediaController = new CustomMediaController(context, videoViewMediaControllerView, this);

        mVideoView.setMediaController(mediaController);

        mVideoView.setScaleType(4);

        // 处理正常播放流程中的结束事件
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {

                AppLogger.warnTagged(TAG, "mVideoView onCompletion this " + this + " player " + mp);

                //正常播放结束后 隐藏控制条
                mediaControllerBar.setVisibility(View.GONE);

                // The mobile-data toast is shown only when a completion listener is set and Wi-Fi
                // is not connected.
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                    Log.e(TAG, "onCompletion: ");
                    //如果播放完还在用流量
                    if (!DeviceUtils.isWifiConnected(context)) {
                        ToastUtil.showToast(context.getString(R.string.play_complete_in_flow));
                    }
                }
            }
        });

        // 处理播放异常的事件
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {

                // Video errors go to the same error listener as audio errors; returning true marks
                // them handled.
                if (onErrorListener != null) {
                    onErrorListener.onError(mp, what, extra);
                    stopRetry();
                    Log.e(TAG, "onError: ");
                }
                return true;
            }
        });

    }

    private void initActions() {

    }

    private void reStartIjkMediaPlayer() {

        // Does nothing unless in audio mode on Wi-Fi. The source is read before release because
        // the released player can no longer supply it, and an IllegalStateException from a player
        // in the wrong state is only logged.
        if (isAudio && DeviceUtils.isWifiConnected(context)) {
            try {
                Uri uri = Uri.parse(ijkMediaPlayer.getDataSource());
                ijkMediaPlayer.stop();
                ijkMediaPlayer.release();

                initPlayIjkMediaPlayer(uri);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }


    }

    private void setFullScreen(boolean fullScreen) {
        // Only an Activity context has a window to change. Entering full screen sets
        // FLAG_FULLSCREEN both in the attributes and through addFlags; leaving removes it from the
        // attributes and clears FLAG_LAYOUT_NO_LIMITS.
        if (context != null && context instanceof Activity) {
            android.view.WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ((Activity) context).getWindow().setAttributes(attrs);
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) context).getWindow().setAttributes(attrs);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    public void updateControllerUi(boolean isFullScreen) {
        mediaController.updateControllerUi(isFullScreen);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public VideoPlayView toggleAspectRatio() {

        if (mVideoView != null) {
            mVideoView.toggleAspectRatio();
        }

        return this;
    }

    public void start(String data) {

        // Tags the source with PlaybackManager before the engine is chosen, so both modes record
        // it.
        PlaybackManager.getInstance().setSourceTag(data);

        Uri uri = Uri.parse(data);
        // The audio flag must already be set: audio releases any previous player and builds a new
        // one, while video stops whatever is playing before loading the new URI.
        if (isAudio) {
            //音频通过IJK播放
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.release();
            }
            initPlayIjkMediaPlayer(uri);
        } else {
            if (mediaController != null) {
                mediaController.start();
            }

            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }

            mVideoView.setVideoURI(uri);
            mVideoView.start();
        }
    }

    public void start() {
        // Resumes only the video view; it has no effect on the audio player.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }


    public void seekTo(int msec) {
        // Only audio also stores the target, so a later rebuild through onPrepared lands on the
        // same position.
        if (isAudio) {
            ijkMediaPlayer.seekTo(msec);
            currentMsec = msec;
        } else {
            mVideoView.seekTo(msec);
        }
    }

    public void setShowController(boolean isFullScreen) {
        mediaController.setShowController(isFullScreen);
    }


    public void onDestroy() {

        // A null token removes every queued callback and message; the players themselves are not
        // released here.
        handler.removeCallbacksAndMessages(null);

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

    }

    public void enterBackground() {

        if (mVideoView != null) {
            mVideoView.enterBackground();
        }
    }

    public void stopBackgroundPlay() {

        if (mVideoView != null) {
            mVideoView.stopBackgroundPlay();
        }
    }

    public void release() {

        // The video view is released with true and any audio player is released, but the field
        // keeps the released object.
        mVideoView.release(true);

        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
        }
    }

    public void stopPlayback() {

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public void stop() {
        // The audio player is stopped and released only while it is playing; audio focus is given
        // up in every case.
        if (ijkMediaPlayer != null && ijkMediaPlayer.isPlaying()) {
            ijkMediaPlayer.stop();
            ijkMediaPlayer.release();
        }
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
        PlaybackManager.getInstance().abandonAudioFocus();
    }

    public void pause() {
        if (isAudio) {
            // Toggles playback. In audio mode retry is cleared first; if PlaybackManager reports
            // playing, the player pauses and drops focus unless PlaybackManager is active,
            // otherwise playback resumes and focus is requested.
            stopRetry();
            if (PlaybackManager.getInstance().isMediaPlaying()) {
                try {
                    ijkMediaPlayer.pause();
                    if (!PlaybackManager.getInstance().isActive) {
                        PlaybackManager.getInstance().abandonAudioFocus();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "pause: " + e.getMessage());
                }
            } else {
                try {
                    if (!PlaybackManager.getInstance().isMediaPlaying()) {
                        long position = ijkMediaPlayer.getDuration();
                        AppLogger.debugTagged(TAG, "pause duration:" + position);
                        //还有数据再播
                        if (ijkMediaPlayer.getAudioCachedDuration() != 0 && position > 0) {
                            ijkMediaPlayer.start();

                            //从记录里面取 数据
                            //拼接数据
                            PlayHistory history = AccountManager.getInstance().buildPlayHistory(PlaybackManager.getInstance().getCurrentEntity());
                            if (history != null) {
                                List<PlayHistory> histories = UserDataManager.getInstance(MiritiaApplication.context).queryHistory(history);
                                if (histories != null && !histories.isEmpty()) {
                                    // The first history record's stored play duration is used as
                                    // the start position; values of 0 or less are ignored.
                                    int startTime = histories.get(0).getPlayDuration();
                                    //防止小于0
                                    if (startTime > 0) {
                                        ijkMediaPlayer.seekTo(startTime);
                                    }
                                }
                            }
                            //重播的关键点
                        } else {
                            ActivityUtils.showLoading();
                            Uri uri = Uri.parse(ijkMediaPlayer.getDataSource());
                            ijkMediaPlayer.stop();
                            ijkMediaPlayer.release();
                            initPlayIjkMediaPlayer(uri);
                        }
                        PlaybackManager.getInstance().requestAudioFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Video mode decides by the view's own playing state rather than PlaybackManager; a
            // pause grabs the current frame for the controller to show beside the pause image.
            long position = mVideoView.getDuration();
            if (mVideoView.isPlaying()) {
                Log.e(TAG, "pause:mVideoView.pause(); " + position);
                mVideoView.pause();
                if (!PlaybackManager.getInstance().isActive) {
                    PlaybackManager.getInstance().abandonAudioFocus();
                }
                mediaController.setBitmap(mVideoView.getBitmap());
                mediaController.showPauseImg();
            } else {
                Log.e(TAG, "pause: mVideoView.start()" + position);
                mVideoView.start();

                //拼接数据
                PlayHistory history = AccountManager.getInstance().buildPlayHistory(PlaybackManager.getInstance().getCurrentEntity());
                if (history != null) {
                    List<PlayHistory> histories = UserDataManager.getInstance(MiritiaApplication.context).queryHistory(history);
                    if (histories != null && !histories.isEmpty()) {
                        int startTime = histories.get(0).getPlayDuration();
                        //防止小于0
                        if (startTime > 0) {
                            mVideoView.seekTo(startTime);
                        }
                    }
                }
                PlaybackManager.getInstance().requestAudioFocus();
                mediaController.hidePauseImg();
            }
        }
    }

    public int getCurrentPosition() {
        int ret = 0;
        // Returns 0 in audio mode with no player yet; the long position is cast to int.
        if (isAudio && ijkMediaPlayer != null) {
            ret = (int) ijkMediaPlayer.getCurrentPosition();
        } else if (mVideoView != null) {
            ret = mVideoView.getCurrentPosition();
        }
        return ret;
    }

    public long getPalyPostion() {
        // Always reads the video view, whatever the audio flag.
        return mVideoView.getCurrentPosition();
    }

    public int getMediaVisualizer() {
        // Returns -1 while no audio player has been built.
        if (ijkMediaPlayer == null) {
            return -1;
        }
        return ijkMediaPlayer.getAudioSessionId();
    }

    public int getDuration() {
        // Defaults to -1 when neither engine is available.
        int ret = -1;
        if (isAudio && ijkMediaPlayer != null) {
            ret = (int) ijkMediaPlayer.getDuration();
        } else if (mVideoView != null) {
            ret = mVideoView.getDuration();
        }
        return ret;
    }

    public boolean isPlaying() {
        if (isAudio) {
            // In audio mode the player must already exist.
            return ijkMediaPlayer.isPlaying();
        } else {
            return mVideoView.isPlaying();
        }

    }

    /**
     * Bound to the constructing thread; the only calls on it shown here remove runnableBuffering.
     */
    Handler handlerReplay = new Handler();
    //播放器缓冲过久启动
    Runnable runnableBuffering = new Runnable() {
        @Override
        public void run() {
            // Each run below the cap counts one attempt and, while still buffering, restarts the
            // player on Wi-Fi and seeks to the saved position. Positions are refreshed only when
            // currentPosition is already non-zero, and the seek acts on whatever player the field
            // holds after the restart.
            if (retryNumber < RETRY_MAX) {
                retryNumber++;
                Log.e(TAG, "retryNumber:" + retryNumber);
                Log.e(TAG, "MESSAGE_BUFFERING");
                if (isBuffering) {

                    long duration = ijkMediaPlayer.getDuration();
                    if (currentPosition != 0) {
                        currentPosition = ijkMediaPlayer.getCurrentPosition();
                        currentMsec = ijkMediaPlayer.getCurrentPosition();
                    }
                    AppLogger.debugTagged("MESSAGE_BUFFERING_DURATION", currentPosition + "|" + duration);
                    Log.e(TAG, "MESSAGE_BUFFERING_REPLAY");
                    reStartIjkMediaPlayer();
                    if (currentPosition != 0) {
                        ijkMediaPlayer.seekTo(currentPosition);
                    }

                }
                return;
            }
            // Past the cap, the current player is stopped and released, and the error listener is
            // called with a null player and codes 0, 0, so that listener must be set.
            stopRetry();

            ijkMediaPlayer.stop();
            ijkMediaPlayer.release();

            onErrorListener.onError(null, 0, 0);
            Log.e(TAG, "retryNumber:" + retryNumber);

        }
    };
    //当前播放位置
    long currentPosition;

    private void startRetry() {
        isRetry = true;
    }

    /**
     * Also hides the loading overlay, so every caller dismisses it as a side effect.
     */
    private void stopRetry() {
        isRetry = false;
        ActivityUtils.hideLoading();
    }

    //设置隐藏 显示控制层

    public void setControllerVisible() {
        mediaController.setVisible();
    }

    public void setControllerInvisible() {
        mediaController.setInvisible();
    }


    //设置是否是音频(必须在start之前调用)
    public void setAudio(boolean audio) {
        // Setting this during playback does not stop the engine that was running; it only changes
        // which engine later calls reach.
        isAudio = audio;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setContext(Context context) {
        // Replaces the context used for data sources, Wi-Fi checks, toasts and full screen; the
        // controller keeps its own, which is set through setMediaControllerContext.
        this.context = context;
    }

    public void setMediaControllerContext(Context context){
        mediaController.setContext(context);
    }

    //添加监听器
    private ArrayList<OnPlayerStatusListener> listenerlist;

    public void addOnPlayerStatusListener(OnPlayerStatusListener listener) {
        // The list is created lazily, and a listener already present by equals is not added twice.
        if (null == listenerlist) {
            listenerlist = new ArrayList<>();
        }
        if (!listenerlist.contains(listener)) {
            listenerlist.add(listener);
        }
    }

    public void removeOnPlayerStatusListener(OnPlayerStatusListener listener) {
        if (null != listenerlist) {
            listenerlist.remove(listener);
        }
    }

    public void removeAllOnPlayerStatusListener() {
        if (null != listenerlist) {
            // Drops the list entirely, so a later add starts a new one.
            listenerlist.clear();
            listenerlist = null;
        }
    }

    //状态监听器回调
    public interface OnPlayerStatusListener {
        void onPlayerStartListener();

        void onPlayerPauseListener();
    }

    public ArrayList<OnPlayerStatusListener> getListenerlist() {
        return listenerlist;
    }

    public void setListenerlist(ArrayList<OnPlayerStatusListener> listenerlist) {
        this.listenerlist = listenerlist;
    }

    public int VideoStatus() {
        // Reads the video view's state only, even in audio mode.
        return mVideoView.getCurrentStatue();
    }

    /**
     * One error listener serves both engines and the buffering give-up path.
     */
    public void setOnErrorListener(IMediaPlayListener.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnCompletionListener(IMediaPlayListener.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    MediaPlayListener mediaPlayListener = null;

    public void setSeekCompletionListener(MediaPlayListener mediaPlayListener) {
        this.mediaPlayListener = mediaPlayListener;
    }


    //总控制器
    public CustomMediaController getMediaController() {
        return mediaController;
    }


    public void startOrientationListener(Activity activity) {
        // The activity becomes the shared context. The listener hands rotation back to the sensor
        // once the device reaches an angle matching the cached orientation: for example, 20
        // degrees while portrait switches to SCREEN_ORIENTATION_SENSOR and disables itself. Angles
        // outside the listed bands, including -1, are ignored.
        this.context = activity;
        if (this.context == null) {
            return;
        }
        orientationEventListener = new OrientationEventListener(this.context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330) || (orientation >= 150 && orientation <= 210)) {
                    if (isPortrait) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    if (!isPortrait) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }
        };

        // The cached orientation is taken after the listener is built but before it is enabled, so
        // the first event compares against the current screen.
        isPortrait = mediaController.getScreenOrientation((Activity)context) == Configuration.ORIENTATION_PORTRAIT;
        // Enabled only when the device can report orientation.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void stopOrientationListener(Activity activity) {
        this.context = activity;
        if (this.context == null) {
            return;
        }

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

    }

    /**
     * The resize is posted so it runs after the current callback. Portrait fills the parent;
     * landscape uses the display's pixel size. The view must already have layout params from a
     * parent, and the listener is re-enabled at once, not inside the post.
     */
    public void doOnConfigurationChanged(final boolean portrait) {

        if (mVideoView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setFullScreen(!portrait);
                    int height;
                    if (portrait) {
                        ViewGroup.LayoutParams layoutParams = VideoPlayView.this.getLayoutParams();
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        Log.e("handler", "400");
                        VideoPlayView.this.setLayoutParams(layoutParams);
                        VideoPlayView.this.requestLayout();
                    } else {
                        height = ((Activity) context).getResources().getDisplayMetrics().heightPixels;
                        int width = ((Activity) context).getResources().getDisplayMetrics().widthPixels;
                        ViewGroup.LayoutParams layoutParams = VideoPlayView.this.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        Log.e("handler", "height==" + height + "\n" + "width==" + width);
                        VideoPlayView.this.setLayoutParams(layoutParams);
                    }
                }
            });
            if (orientationEventListener != null) {
                orientationEventListener.enable();
            }
        }

    }

    public void onChanged(Configuration newConfig) {
        // Rotation is ignored in audio mode, so the cached orientation is not updated there.
        if (!isAudio) {
            isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            doOnConfigurationChanged(isPortrait);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    //修改画面比例
    public void setScaleType(int scaleType) {

        // Codes 0 through 5 are passed to the video view unchanged; any other value is ignored.
        switch (scaleType) {
            case 0:
                mVideoView.setScaleType(0);
                break;
            case 1:
                mVideoView.setScaleType(1);
                break;
            case 2:
                mVideoView.setScaleType(2);
                break;
            case 3:
                mVideoView.setScaleType(3);
                break;
            case 4:
                mVideoView.setScaleType(4);
                break;
            case 5:
                mVideoView.setScaleType(5);
                break;
            default:
                break;
        }

    }

    public void setVolume(float leftVolume, float rightVolume) {
        // Routes the volume to the engine chosen by the audio flag; in audio mode the player must
        // exist.
        if (isAudio) {
            ijkMediaPlayer.setVolume(leftVolume, rightVolume);
        } else {
            mVideoView.setVolume(leftVolume, rightVolume);
        }
    }
}
