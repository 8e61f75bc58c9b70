/*
 * Drives the on-screen controls of an IjkVideoView. It looks up the bar widgets in a supplied
 * layout, keeps the seek bar and time labels in step with playback, and turns swipes into seek
 * positions, brightness changes and volume changes. One main-thread Handler does all the timing:
 * MESSAGE_SHOW_PROGRESS refreshes progress once a second while the bar is shown, SET_VIEW_HIDE
 * hides the bar after TIME_OUT, and the other messages clear the gesture overlays and the pause
 * snapshot. Most button clicks are passed unchanged to a MediaControllerListener. Player info
 * events toggle the loading indicator and, like start, pause and reStart, notify the VideoPlayView
 * status listeners. The constructor must run initView before initAction, because initAction
 * attaches listeners to the views that initView looks up.
 */
package tv.miritia.csclient.widget.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.TimeUtils;
import tv.miritia.csclient.widget.view.MyImageView;

public class CustomMediaController implements IMediaController,View.OnClickListener {
	/**
	 * Must be an Activity, because the fullscreen toggle, getScreenOrientation and
	 * onBrightnessSlide cast it to one.
	 */
	private Context context;
	private View view;
	private View mediaControllerBarView;//底部控制条的View

	private LinearLayout llMediaControllerLoading;
	private ImageView ivLoading;
	private SeekBar seekBar;

	private LinearLayout llMediaControllerBottomBar;
	private LinearLayout llLeftBar;
	private LinearLayout llCenterBar;
	private LinearLayout llTopBar;
	private TextView tvAllTime;
	private TextView tvCurrentTime;
	private TextView tvFileName;
	private TextView tvNetSpeed;
	private ImageView ivProgramList;
	private ImageView ivSatelliteIcon;
	private ImageView iv4GIcon;
	private ImageView ivFullscreen;
	private ImageView play;
	private ImageView ivNext;
	private ImageView ivReturn;
	private ImageView ivCollect;
	private ImageView ivSave;
	private ImageView ivShare;

	private FrameLayout flFullscreen;
	private FrameLayout flPlay;
	private FrameLayout flList;
	private FrameLayout flPlayList;
	private FrameLayout flSave;
	private FrameLayout flShare;
	private ImageButton btnReload;

	/**
	 * When false, show() returns at once and the bar is not brought up; setShowController changes
	 * it.
	 */
	private boolean isShowController;//是否显示控制条
	/**
	 * Chooses the thumb drawable and how setProgress scales the position and the duration. It is
	 * always true while initView runs, because setLive can only be called after construction.
	 */
	private boolean isLive = true;//是否可拖动进度条
	private boolean isBiefile;//是否为拍摄文件
	/**
	 * While true, setControllerGone leaves the bar visible, so the timed hide and the
	 * buffering-end hides have no visible effect.
	 */
	private boolean isShowGuide = false;//用户是否点击控制条显示控制条
	private boolean isPause;
	private boolean isScroll;
	private PointF lastPoint;
	private IjkVideoView videoView;
	VideoPlayView videoPlayView;
	private MyImageView pauseImage;
	private boolean isSound ;
	private MediaControllerListener mediaControllerListener;
	public static final String TAG ="CustomMediaController";

	/**
	 * 定义接口
	 */
	public interface MediaControllerListener{
		void onMediaControllerClickListener(View view);
	}

	public void setMediaControllerListener(MediaControllerListener mediaControllerListener){
		this.mediaControllerListener = mediaControllerListener;
	}

	@Override
	public void onClick(View view) {
		if (mediaControllerListener != null){
			mediaControllerListener.onMediaControllerClickListener(view);
		}
	}

	/**
	 * view must contain medi_acontroller_bar and mVideoView, since both are resolved before
	 * initView uses them. audioManager is fetched first so the seek bar listener can mute the
	 * stream.
	 */
	public CustomMediaController(Context context,View view,VideoPlayView video_play_view) {
		this.view = view;
		this.mediaControllerBarView = view.findViewById(R.id.medi_acontroller_bar);
		this.videoView = (IjkVideoView) view.findViewById(R.id.mVideoView);
		isShow = false;
		isDragging = false;
		isShowController = true;
		this.context = context;
		this.videoPlayView = video_play_view;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		initView();
		initAction();
	}

	//控制条是否显示
	private boolean isShow;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; setProgress and the refresh loop
	 * back off while it is set.
	 */
	private boolean isDragging;
	private static final int TIME_OUT = 5 * 1000;//5秒后隐藏控制条
	private static final int SET_VIEW_HIDE = 1;
	private static final int MESSAGE_SHOW_PROGRESS = 2;
	private static final int PAUSE_IMAGE_HIDE = 3;
	private static final int MESSAGE_SEEK_NEW_POSITION = 4;
	private static final int MESSAGE_HIDE_CONTOLL = 5;

	public void initView() {
		llMediaControllerLoading = (LinearLayout) view.findViewById(R.id.ll_media_controller_loading);
		ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
		// The background must be an AnimationDrawable for the cast. The frame loop starts at once,
		// and the visibility of the loading layout decides whether it is seen.
		ivLoading.setBackgroundResource(R.drawable.controller_loading);
		AnimationDrawable anim = (AnimationDrawable) ivLoading.getBackground();
		anim.start();

		pauseImage = (MyImageView) view.findViewById(R.id.pauseImg);

		seekBar = (SeekBar) mediaControllerBarView.findViewById(R.id.seekbar);
		llMediaControllerBottomBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_mediaController_bottomBar);
		llLeftBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_leftBar);
		llCenterBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_centerBar);
		llTopBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_topBar);

		tvAllTime = (TextView) mediaControllerBarView.findViewById(R.id.tv_allTime);
		tvCurrentTime = (TextView) mediaControllerBarView.findViewById(R.id.tv_currentTime);
		tvFileName = (TextView) mediaControllerBarView.findViewById(R.id.tv_fileName);
		tvNetSpeed = (TextView) mediaControllerBarView.findViewById(R.id.tv_netSpeed);

		ivSatelliteIcon = (ImageView) mediaControllerBarView.findViewById(R.id.iv_satelliteIcon);
		iv4GIcon = (ImageView) mediaControllerBarView.findViewById(R.id.iv_4GIcon);
		ivFullscreen = (ImageView) mediaControllerBarView.findViewById(R.id.iv_fullscreen);
		play = (ImageView) mediaControllerBarView.findViewById(R.id.play);
		ivNext = (ImageView) mediaControllerBarView.findViewById(R.id.iv_next);
		ivReturn = (ImageView) mediaControllerBarView.findViewById(R.id.iv_return);
		ivCollect = (ImageView) mediaControllerBarView.findViewById(R.id.iv_collect);
		ivSave = (ImageView) mediaControllerBarView.findViewById(R.id.iv_save);
		ivShare = (ImageView) mediaControllerBarView.findViewById(R.id.iv_share);

		flFullscreen = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_fullscreen);
		flPlay = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_play);
		flList = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_list);
		flPlayList = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_play_list);
		flSave = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_save);
		flShare = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_share);

		btnReload = (ImageButton) mediaControllerBarView.findViewById(R.id.btn_reload);
		ivProgramList = (ImageView) mediaControllerBarView.findViewById(R.id.iv_program_list);

		//设置点击事件
		btnReload.setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_return).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_play_list).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_save).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_share).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_collect).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_msg).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_imageQuality).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_list).setOnClickListener(this);
		// initAction later replaces this listener with the fullscreen toggle, because a view keeps
		// only one OnClickListener. As a result, fullscreen clicks never reach
		// mediaControllerListener.
		mediaControllerBarView.findViewById(R.id.fl_fullscreen).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.network).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_play).setOnClickListener(this);
		mediaControllerBarView.findViewById(R.id.fl_next).setOnClickListener(this);

		sound = (ImageView) view.findViewById(R.id.controller_sound);
		brightness_layout = (LinearLayout) view.findViewById(R.id.brightness_layout);
		brightness_seek = (ProgressBar) view.findViewById(R.id.brightness_seekbar);
		sound_layout = (LinearLayout) view.findViewById(R.id.sound_layout);
		sound_seek = (ProgressBar) view.findViewById(R.id.sound_seekbar);

		play.setImageResource( videoView.isPlaying() ? R.drawable.btn_pause_selector : R.drawable.btn_start_selector);
		// isLive still has its default value of true here, so the thumb is always removed at
		// construction.
		if (!isLive){
			seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.seek_white_zoom_drawable));
		}else{
			seekBar.setThumb(null);
		}
	}

	@Override
	public void setAnchorView(View view) {
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SET_VIEW_HIDE:
					isShow = false;
					setControllerGone();
					break;
				case MESSAGE_SHOW_PROGRESS:
					setProgress();
					// The loop reposts itself only while the bar is shown and no drag is in
					// progress. hide() also removes the pending message, so the loop stops at
					// once.
					if (!isDragging && isShow) {
						msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
						sendMessageDelayed(msg, 1000);
					}
					break;

				case PAUSE_IMAGE_HIDE:
					pauseImage.setVisibility(View.GONE);
					// The snapshot bitmap arrives in msg.obj. It is recycled only after the
					// overlay is hidden, so nothing may draw it afterwards.
					if (msg.obj != null) ((Bitmap) msg.obj).recycle();
					break;
				case MESSAGE_SEEK_NEW_POSITION:
					// Sets the position stored by onProgressSlide back to -1, so endGesture will
					// not post this message again until another swipe stores a position.
					if (newPosition >= 0) {
						newPosition = -1;
					}
					break;
				case MESSAGE_HIDE_CONTOLL:
					// Posted 500 ms after a gesture ends, this hides both the brightness overlay
					// and the volume overlay.
					brightness_layout.setVisibility(View.GONE);
					sound_layout.setVisibility(View.GONE);
					break;

			}
		}
	};
	/**
	 * The last duration read by setProgress. The seek bar listener scales progress by it, so it
	 * stays 0 until setProgress has run once.
	 */
	private long duration;

	private GestureDetector detector;
	private int mMaxVolume;
	/**
	 * -1 means no snapshot has been taken. onBrightnessSlide reads the window value on the first
	 * move of a gesture, and endGesture sets it back to -1.
	 */
	private float brightness = -1;
	AudioManager audioManager;
	private LinearLayout brightness_layout;
	private ProgressBar brightness_seek;
	private LinearLayout sound_layout;
	private ProgressBar sound_seek;
	private ImageView sound;
	private TextView seekTxt;
	/**
	 * Target position from a horizontal swipe, or -1 when none is pending; it starts at 1.
	 */
	private long newPosition = 1;
	/**
	 * Stream volume taken at the first vertical move of a gesture; -1 between gestures.
	 */
	private int volume = -1;
	private Bitmap bitmap;

	private void initAction() {
		isSound = false;
		// The detector receives every touch on the root view, through the touch listener set
		// below.
		detector = new GestureDetector(context, new PlayGestureListener());
		AudioManager mAudiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Upper bound that onVolumeSlide uses to turn a swipe fraction into a volume step.
		mMaxVolume = mAudiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is a percentage of the cached duration. For example, a duration of
				// 200000 and a progress of 25 gives 50000 ms, shown as "00:50".
				String timeStr = generateTime((long) (duration * progress *1.0f/100));
				tvCurrentTime.setText(timeStr);

				Log.e(TAG, "onProgressChanged: "+"progress="+progress+",duration="+duration+",string="+timeStr);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// setProgress runs before isDragging is set, so the labels get one fresh value.
				// show() posts a new hide, and that post is removed right after, so the bar stays
				// up for the whole drag.
				setProgress();
				isDragging = true;
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				handler.removeMessages(MESSAGE_SHOW_PROGRESS);
				show();
				handler.removeMessages(SET_VIEW_HIDE);

				// The height is multiplied by four here and divided by four on release. The two
				// steps must stay paired, or the bar keeps growing or shrinking.
				ViewGroup.LayoutParams params = seekBar.getLayoutParams();
				int i = params.height;
				params.height = i*4;
				seekBar.setLayoutParams(params);
				seekBar.setThumbOffset(15);
				if (!isLive) seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.seek_yellow_drawable));
				else seekBar.setThumb(null);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				isDragging = false;
				// Seeks to the same percentage of the cached duration; for example, 120000 at
				// progress 40 seeks to 48000.
				videoView.seekTo((int) (duration * seekBar.getProgress() *1.0f/100));
				handler.removeMessages(MESSAGE_SHOW_PROGRESS);

				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				// Progress refresh resumes one second after release, which gives the seek time to
				// land. show() also restarts the auto-hide timer.
				handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
				show();

				ViewGroup.LayoutParams params = seekBar.getLayoutParams();
				params.height = params.height/4;
				seekBar.setLayoutParams(params);
				seekBar.setThumbOffset(0);
				seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.seek_white_zoom_drawable));
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Events the detector consumes stop here; scrolls in particular are handled by
				// PlayGestureListener.
				if (detector.onTouchEvent(event)){
					return true;
				}
				// An UP that the detector did not consume ends any brightness, volume or seek
				// gesture.
				if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					endGesture();
				}
				return false;
			}
		});


		llMediaControllerBottomBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Rect seekRect = new Rect();
				seekBar.getHitRect(seekRect);

				// Touches within 50 px of the seek bar's hit rectangle are redirected to the bar,
				// so the thin bar can be grabbed from nearby. Touches further away fall through to
				// other handlers.
				if( event.getY() < (seekRect.top-50) || event.getY() > (seekRect.bottom+50)) {
					return false;
				}

				if( event.getX() < (seekRect.left-50) || event.getX() > (seekRect.right+50)) {
					return false;
				}

				// The event is rebuilt with y fixed at the bar's vertical centre and x measured
				// from its left edge, then clamped to 0..width. For example, with left 100 and
				// width 600, a touch at x 80 gives 0 and a touch at x 750 gives 600.
				float y = seekRect.top + seekRect.height() / 2;
				float x = event.getX() - seekRect.left;
				if( x < 0 ) {
					x = 0;
				} else if( x > seekRect.width() ) {
					x = seekRect.width();
				}
				MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
				return seekBar.onTouchEvent(me);
			}
		});

		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
				// The outside listener is told first. The event is never reported as handled,
				// because onInfo always returns false.
				if (myListener != null) {
					myListener.onInfo(iMediaPlayer, i, i1);
				}
				AppLogger.errorTagged("setOnInfoListener",""+i);
				switch (i) {
					case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (llMediaControllerLoading.getVisibility() == View.GONE) {
							llMediaControllerLoading.setVisibility(View.VISIBLE);
						}
						Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_BUFFERING_START");
						break;
					case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
						llMediaControllerLoading.setVisibility(View.GONE);
						// When buffering ends, the bar is hidden only if no timed hide is pending,
						// so a bar the user just brought up keeps its remaining time.
						if (!handler.hasMessages(SET_VIEW_HIDE)) {
							setControllerGone();
						}
						Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_BUFFERING_END");
						break;
					case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						//缓冲结束
						llMediaControllerLoading.setVisibility(View.GONE);
						if (!handler.hasMessages(SET_VIEW_HIDE)) {
							setControllerGone();
						}
						Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_VIDEO_RENDERING_START");

						// On the first video frame the status listeners are told that playback
						// started. A null list ends the callback early.
						ArrayList<VideoPlayView.OnPlayerStatusListener> onPlayerStatusListenerList = videoPlayView.getListenerlist();
						if (onPlayerStatusListenerList == null) {
							return false;
						}
							for (int j = 0; j < onPlayerStatusListenerList.size(); j++) {
								VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = onPlayerStatusListenerList.get(j);
								if (onPlayerStatusListener != null) {
									onPlayerStatusListener.onPlayerStartListener();
								}
						}

						break;

					case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
						//缓冲结束

						Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_AUDIO_RENDERING_START");
						llMediaControllerLoading.setVisibility(View.GONE);
						if (!handler.hasMessages(SET_VIEW_HIDE)) {
							setControllerGone();
						}
						break;
				}
				return false;
			}

		});

		//全屏 横竖屏切换
		flFullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("full","full--------context=="+context);
				// A result of 0 (landscape) goes back to portrait and keeps the button visible. A
				// result of 1 goes to landscape and hides the button.
				if(getScreenOrientation((Activity) context)==0){//切换回竖屏
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					ivFullscreen.setImageResource(R.drawable.btn_zoom_in_selector);
					flFullscreen.setVisibility(View.VISIBLE);
				}else if(getScreenOrientation((Activity) context)==1){
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					flFullscreen.setVisibility(View.GONE);
				}
			}
		});

	}

	//获取横竖屏属性...(竖屏属性 == 1;横屏属性 == 0)
	public int getScreenOrientation(Activity context){
		int mOrientation;
		// With no Activity or no window manager the result is 1.
		if (context != null) {
			WindowManager windowManager = context.getWindowManager();
			if (windowManager == null) {
				mOrientation = 1;
			} else {
				int rotation = windowManager.getDefaultDisplay().getRotation();
				DisplayMetrics dm = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				// The nested tests reduce to the shape of the display: taller than wide gives 1,
				// and wider than tall gives 0. For example, 1080x1920 at ROTATION_0 fails this
				// test and reaches the last switch, which returns 1. Only on a square display does
				// the result depend on the rotation.
				if (((rotation != Surface.ROTATION_0) && (rotation != Surface.ROTATION_180)) || height <= width) {
					if (((rotation != Surface.ROTATION_90) && (rotation != Surface.ROTATION_270)) || width <= height) {
						switch (rotation) {
							case Surface.ROTATION_0:
								mOrientation = 0;
								break;
							case Surface.ROTATION_90:
								mOrientation = 1;
								break;
							case Surface.ROTATION_180:
								mOrientation = 0;
								break;
							case Surface.ROTATION_270:
								mOrientation = 1;
								break;
							default:
								mOrientation = 0;
								break;
						}
					} else {
						switch (rotation) {
							case Surface.ROTATION_0:
								mOrientation = 1;
								break;
							case Surface.ROTATION_90:
								mOrientation = 0;
								break;
							case Surface.ROTATION_180:
								mOrientation = 1;
								break;
							case Surface.ROTATION_270:
								mOrientation = 0;
								break;
							default:
								mOrientation = 1;
								break;
						}
					}
				} else {
					switch (rotation) {
						case Surface.ROTATION_0:
							mOrientation = 1;
							break;
						case Surface.ROTATION_90:
							mOrientation = 0;
							break;
						case Surface.ROTATION_180:
							mOrientation = 1;
							break;
						case Surface.ROTATION_270:
							mOrientation = 0;
							break;
						default:
							mOrientation = 1;
							break;
					}
				}
			}
		} else {
			mOrientation = 1;
		}

		return mOrientation;
	}

	public class PlayGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * The mode is fixed on the first scroll of each gesture and kept until the next onDown.
		 */
		private boolean firstTouch;
		private boolean volumeControl;
		private boolean seek;

		@Override
		public boolean onDown(MotionEvent e) {
			firstTouch = true;
			handler.removeMessages(SET_VIEW_HIDE);
			if(getScreenOrientation((Activity) context)==0) {

			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float mOldX = e1.getX(), mOldY = e1.getY();
			// x and y are measured from the gesture's first point, not from the previous event, so
			// each percent is cumulative. This is why the slide methods add to a snapshot taken at
			// the start of the gesture.
			float x = mOldX - e2.getX(), y = mOldY - e2.getY();
			if (firstTouch) {
				// Compares the distances of this first scroll step; a tie counts as a seek.
				seek = Math.abs(distanceX) >= Math.abs(distanceY);
				// true means the touch started in the left half, and that half drives brightness,
				// not volume.
				volumeControl = e1.getX() < view.getMeasuredWidth() * 0.5;
				firstTouch = false;
			}
			if (seek) {
				//快进或者拖动
				onProgressSlide(-x / view.getWidth(), e1.getX() / view.getWidth());
			} else {
				// An upward drag is positive. For example, a view 1000 px high and a finger 200 px
				// higher gives 0.2.
				float percent = y / view.getHeight();
				if (volumeControl) {
					onBrightnessSlide(percent);
				} else {
					onVolumeSlide(percent);
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Adds the fraction of mMaxVolume to the starting volume and clamps the result to
	 * 0..mMaxVolume. For example, with a max of 15, a start of 5 and a percent of 0.2, the result
	 * is 5 + 3 = 8, shown as 53 on the overlay.
	 */
	private void onVolumeSlide(float percent) {
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0) volume = 0;
		}
		int index = (int) (percent * mMaxVolume) + volume;
		if (index > mMaxVolume) index = mMaxVolume;
		else if (index < 0) index = 0;
		// 变更声音
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		// 变更进度条
		if (sound_layout.getVisibility() == View.GONE) sound_layout.setVisibility(View.VISIBLE);
		int i = (int) (index * 1.0f / mMaxVolume * 100f);
		// The muted icon appears only when the rounded percentage reaches 0.
		if (i == 0) sound.setImageResource(R.drawable.icon_vol_off);
		else sound.setImageResource(R.drawable.icon_vol_on);
		sound_seek.setProgress(i);

	}

	/**
	 * Only records newPosition; no seek is issued here. A swipe covers at most 100 s or the time
	 * left, whichever is less. For example, position 30000, duration 60000 and percent 0.5 give
	 * deltaMax 30000, delta 15000 and newPosition 45000. The result is clamped to 0..duration.
	 */
	private void onProgressSlide(float percent, float showPercent) {
		long position = videoView.getCurrentPosition();
		long duration =videoView.getDuration();
		long deltaMax = Math.min(100 * 1000, duration - position);
		long delta = (long) (deltaMax * percent);

		newPosition = delta + position;
		if (newPosition > duration) {
			newPosition = duration;
		} else if (newPosition <= 0) {
			newPosition = 0;
			delta = -position;
		}
		int showDelta = (int) delta / 1000;
		Log.e("showdelta",""+(showPercent + percent)*100);
	}

	/**
	 * Resets the per-gesture snapshots so the next swipe starts from fresh values. It posts any
	 * pending position at once and hides the overlays after 500 ms. Removing each message first
	 * keeps only one of each in the queue.
	 */
	private void endGesture() {
		volume = -1;
		brightness = -1f;
		if (newPosition >= 0) {
			handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
			handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
		}
		handler.removeMessages(MESSAGE_HIDE_CONTOLL);
		handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTOLL, 500);

	}

	/**
	 * 滑动改变亮度
	 */
	private void onBrightnessSlide(float percent) {
		// A negative window value or 0 starts from 0.5, and values between 0 and 0.01 are raised
		// to 0.01.
		if (brightness < 0) {
			brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
			if (brightness <= 0) {
				brightness = 0.50f;
			} else if (brightness < 0.01f) {
				brightness = 0.01f;
			}
		}
		Log.d(CustomMediaController.class.getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
		WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
		// Clamped to 0.01..1.0. For example, a start of 0.5 plus 0.2 gives 0.7, shown as 70 on the
		// overlay.
		lpa.screenBrightness = brightness + percent;
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
		if (brightness_layout.getVisibility() == View.GONE) brightness_layout.setVisibility(View.VISIBLE);
		brightness_seek.setProgress((int) (lpa.screenBrightness * 100));
		((Activity) context).getWindow().setAttributes(lpa);
	}

	/**
	 * 时间格式化
	 * @param duration 当前时间
	 */
	private String generateTime(long duration) {
		// For example, 3725000 ms is 3725 s and gives "01:02:05", while 65000 ms has no hours and
		// gives "01:05".
		int totalSeconds = (int) (duration / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) :String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * 控制条隐藏或者显示
	 */
	private void setControllerGone() {
		// Hides the bar unless isShowGuide pins it.
		mediaControllerBarView.setVisibility(isShowGuide?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置播放时间和进度条
	 */
	private long setProgress() {
		// Returns 0 while dragging, so the refresh loop does not move the thumb under the finger.
		if (isDragging) {
			return 0;
		}
		long position = videoView.getCurrentPosition();
		long duration =videoView.getDuration();

		long current = videoView.getDuration();

		// Cached for the seek bar listener, which has no player call of its own.
		this.duration = duration;
			// In live mode the total is formatted from getDuration() unchanged; otherwise it is
			// divided by 1000 first.
			if (isLive) {
				tvAllTime.setText(TimeUtils.formatDuration((int) current));
			}else {
				tvAllTime.setText(TimeUtils.formatDuration((int) duration / 1000));
			}

		if (seekBar != null) {
			if (isLive) {

				// Live progress divides the position by 1000 and then by the duration. A
				// non-positive duration leaves the bar unchanged.
				double playProgress = Double.valueOf(position) / 1000 / current;
				if (current > 0) {
					seekBar.setProgress((int) (100 * playProgress));
				}
			}else {
				if (duration > 0) {
					// For example, a position of 30000 out of 120000 gives 25.
					seekBar.setProgress((int) (100 * position / duration));
				}
			}
			videoView.getBufferPercentage();
		}
		String res = generateTime(position); //position--当前时间

		// The label shows the formatted position unless the position passes current*1000; in that
		// case the total is shown instead.
		if (position <= current * 1000) {//没有使用至最后
			tvCurrentTime.setText(res);
		}else {//使用至最后了，要重新设置
			String time_res = TimeUtils.formatDuration((int) current);
			tvCurrentTime.setText(time_res);
		}

		return position;
	}


	IMediaPlayer.OnInfoListener myListener;

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener){
		myListener = listener;
	}


	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
	}

	@Override
	public void show(int timeout) {
		// Only posts a hide after the timeout. Earlier hide posts are not cancelled, so a caller
		// that needs a fresh timer must remove SET_VIEW_HIDE itself.
		handler.sendEmptyMessageDelayed(SET_VIEW_HIDE, timeout);
	}

	@Override
	public void show() {
		if (!isShowController) {//判断是否显示控制条
			return;
		}
		isShow = true;
		mediaControllerBarView.setVisibility(View.VISIBLE);
		// Starts the refresh loop now. It repeats every second until hide(), a drag, or the timed
		// hide clears isShow.
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		show(TIME_OUT);//5秒后隐藏控制条
	}

	@Override
	public boolean isShowing() {
		return isShow;
	}

	@Override
	public void hide() {
		// Does nothing when the bar is already marked hidden, leaving queued messages as they are.
		if (isShow){
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			isShow = false;
			handler.removeMessages(SET_VIEW_HIDE);
			setControllerGone();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void showOnce(View view) {
	}



	//点击用户是否显示控制条
	public void controllerHide(){
		// Clears isShowGuide so the timed and buffering hides work again, and hides the bar at
		// once without touching queued messages.
		isShowGuide = false;
		isShow = false;
		mediaControllerBarView.setVisibility(View.GONE);
	}

	public void controllerShowAlways(){
		// The bar stays visible through every setControllerGone call. isShow is not set here, so
		// unless show() already ran, the refresh posted here runs once rather than looping.
		isShowGuide = true;
		mediaControllerBarView.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
	}

	//*****************************************************Get***********************************************************
	public ImageButton getBtnReload() {
		return btnReload;
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public TextView getTvAllTime() {
		return tvAllTime;
	}

	public TextView getTvCurrentTime() {
		return tvCurrentTime;
	}

	public TextView getTvFileName() {
		return tvFileName;
	}

	public TextView getTvNetSpeed() {
		return tvNetSpeed;
	}

	public ImageView getIvSatelliteIcon() {
		return ivSatelliteIcon;
	}

	public ImageView getIv4GIcon() {
		return iv4GIcon;
	}

	public ImageView getIvFullscreen() {
		return ivFullscreen;
	}

	public ImageView getPlay() {
		return play;
	}

	public ImageView getIvNext() {
		return ivNext;
	}

	public ImageView getIvReturn() {
		return ivReturn;
	}

	public ImageView getIvCollect() {
		return ivCollect;
	}

	public ImageView getIvSave() {
		return ivSave;
	}

	public ImageView getIvShare() {
		return ivShare;
	}

	public FrameLayout getFlList() {
		return flList;
	}

	public FrameLayout getFlSave() {
		return flSave;
	}

	public FrameLayout getFlShare() {
		return flShare;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public ImageView getIvProgramList() {
		return ivProgramList;
	}

	//**************************************************set**********************************************************
	public void setBiefile(boolean biefile) {
		isBiefile = biefile;
	}

	public boolean isBiefile() {
		return isBiefile;
	}

	public void setBitmap(Bitmap bitmap) {
		// Snapshot that showPauseImg displays and that reStart or hidePauseImg hand off for
		// recycling.
		this.bitmap = bitmap;
	}

	public void setBtnReload(ImageButton btnReload) {
		this.btnReload = btnReload;
	}

	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public void setTvAllTime(TextView tvAllTime) {
		this.tvAllTime = tvAllTime;
	}

	public void setTvCurrentTime(TextView tvCurrentTime) {
		this.tvCurrentTime = tvCurrentTime;
	}

	public void setTvFileName(TextView tvFileName) {
		this.tvFileName = tvFileName;
	}

	public void setTvNetSpeed(TextView tvNetSpeed) {
		this.tvNetSpeed = tvNetSpeed;
	}

	public void setIvSatelliteIcon(ImageView ivSatelliteIcon) {
		this.ivSatelliteIcon = ivSatelliteIcon;
	}

	public void setIv4GIcon(ImageView iv4GIcon) {
		this.iv4GIcon = iv4GIcon;
	}

	public void setIvFullscreen(ImageView ivFullscreen) {
		this.ivFullscreen = ivFullscreen;
	}

	public void setPlay(ImageView play) {
		this.play = play;
	}

	public void setIvNext(ImageView ivNext) {
		this.ivNext = ivNext;
	}

	public void setIvReturn(ImageView ivReturn) {
		this.ivReturn = ivReturn;
	}

	public void setIvCollect(ImageView ivCollect) {
		this.ivCollect = ivCollect;
	}

	public void setIvSave(ImageView ivSave) {
		this.ivSave = ivSave;
	}

	public void setIvShare(ImageView ivShare) {
		this.ivShare = ivShare;
	}


	public void setFlList(FrameLayout flList) {
		this.flList = flList;
	}

	public void setFlSave(FrameLayout flSave) {
		this.flSave = flSave;
	}

	public void setFlShare(FrameLayout flShare) {
		this.flShare = flShare;
	}

	public void setLive(boolean live) { isLive = live; }

	public void setShowController(boolean showController) {
		// Whatever value is passed, this also cancels any pending auto-hide and hides the bar at
		// once, unless isShowGuide pins it.
		isShowController = showController;
		handler.removeMessages(SET_VIEW_HIDE);
		setControllerGone();
	}

	/**
	 * 控制条显示时加载的数据
	 */
	public void start() {
		// The snapshot is hidden, and the bar and loading indicator are shown. onInfo hides the
		// loading indicator once rendering starts or buffering ends.
		pauseImage.setVisibility(View.GONE);
		mediaControllerBarView.setVisibility(View.VISIBLE);
		play.setImageResource(R.drawable.btn_pause_selector);
		llMediaControllerLoading.setVisibility(View.VISIBLE);

		ArrayList<VideoPlayView.OnPlayerStatusListener> onPlayerStatusListenerList = videoPlayView.getListenerlist();
		if (onPlayerStatusListenerList == null) {
			return;
		}
		for (int j = 0; j < onPlayerStatusListenerList.size(); j++) {
			VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = onPlayerStatusListenerList.get(j);
			if (onPlayerStatusListener != null) {
				onPlayerStatusListener.onPlayerStartListener();

			}
		}

	}

	public void pause() {//点击暂停执行的操作
		play.setImageResource(R.drawable.btn_start_selector);

		videoView.pause();

		// Keeps the current frame from the player in bitmap so the paused picture stays on screen;
		// reStart later uses the same field.
		bitmap = videoView.getBitmap();
		if (bitmap != null) {
			pauseImage.setImageBitmap(bitmap);
			pauseImage.setVisibility(View.VISIBLE);
		}


		ArrayList<VideoPlayView.OnPlayerStatusListener> onPlayerStatusListenerList = videoPlayView.getListenerlist();
		if (onPlayerStatusListenerList == null) {
			return;
		}
		for (int j = 0; j < onPlayerStatusListenerList.size(); j++) {
			VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = onPlayerStatusListenerList.get(j);
			if (onPlayerStatusListener != null) {
				onPlayerStatusListener.onPlayerPauseListener();
			}
		}
	}

	public void reStart() {
		try {
		play.setImageResource(R.drawable.btn_pause_selector);
		videoView.start();
		// The overlay is hidden 100 ms after playback resumes, and the message takes the bitmap
		// for recycling. The field is cleared so getBitmap cannot return a recycled bitmap.
		if (bitmap!=null){
			handler.sendMessageDelayed(handler.obtainMessage(PAUSE_IMAGE_HIDE, bitmap),100);
			bitmap = null;
		}} catch (Exception e) {
			e.printStackTrace();
		}

		// The listeners are notified even when the block above threw.
		ArrayList<VideoPlayView.OnPlayerStatusListener> onPlayerStatusListenerList = videoPlayView.getListenerlist();
		if (onPlayerStatusListenerList == null) {
			return;
		}
		for (int j = 0; j < onPlayerStatusListenerList.size(); j++) {
			VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = onPlayerStatusListenerList.get(j);
			if (onPlayerStatusListener != null) {
				onPlayerStatusListener.onPlayerStartListener();
			}
		}
	}


	public void updateBtnPlayPause(boolean isPlaying) {
		play.setImageResource(isPlaying? R.drawable.btn_pause_selector :R.drawable.btn_start_selector);
	}

	/**
	 * 根据文件类型控制底部控制条图标
	 */
	public void setControllerIcon(){
		// Only when the stored mode preference equals AppConfig.initialState does the play-list
		// button follow isBiefile. In any other mode it is left as it is.
		if ((int)PrefsUtil.get(MiritiaApplication.context, AppConfig.modeSwitchKey,AppConfig.defaultMode)==AppConfig.initialState){
			if (isBiefile){
				mediaControllerBarView.findViewById(R.id.fl_play_list).setVisibility(View.GONE);

			}
			else{
				mediaControllerBarView.findViewById(R.id.fl_play_list).setVisibility(View.VISIBLE);
			}
		}
		Log.e(TAG, "setControllerIcon:isLive= "+isLive);
	}

	public void setControllerIconGone(){
		mediaControllerBarView.findViewById(R.id.fl_play_list).setVisibility(View.GONE);
		mediaControllerBarView.findViewById(R.id.fl_collect).setVisibility(View.GONE);
		mediaControllerBarView.findViewById(R.id.fl_share).setVisibility(View.GONE);
	}

	//控制条显示与隐藏
	public void setVisible(){
		show();
	}

	public void setInvisible(){
		hide();
	}

	public void updateControllerUi(boolean isFullScreen) {
		// In the else branch, flPlayList ends up visible whichever way isBiefile is set.
		if (isFullScreen){//全屏横屏
			llTopBar.setVisibility(View.GONE);
			ivFullscreen.setImageResource(R.drawable.btn_zoom_in_selector);
			flFullscreen.setVisibility(View.VISIBLE);
			flPlayList.setVisibility(View.GONE);

		}else{//竖屏
			llCenterBar.setVisibility(View.VISIBLE);
			if (!isBiefile){
					flPlayList.setVisibility(View.VISIBLE);
			}else {
				flPlayList.setVisibility(View.VISIBLE);

			}
			llLeftBar.setVisibility(View.VISIBLE);
			llTopBar.setVisibility(View.VISIBLE);
			flFullscreen.setVisibility(View.GONE);
		}
	}

	// 显示图片
	public void showPauseImg(){
		try {
			// Does nothing once the bitmap has been handed off by reStart or hidePauseImg.
			if (bitmap!=null){
				pauseImage.setImageBitmap(bitmap);
				pauseImage.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//隐藏图片
	public void hidePauseImg(){
		try {
			if (bitmap!=null){
				// Same hand-off as in reStart: hide after 100 ms, then recycle, and clear the
				// field so the bitmap is not reused.
				handler.sendMessageDelayed(handler.obtainMessage(PAUSE_IMAGE_HIDE, bitmap),100);
			bitmap = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setContext(Context context) {
		// Later casts to Activity read this field. The GestureDetector and AudioManager obtained
		// during construction keep the context given then.
		this.context = context;
	}

	/**
	 * 强制隐藏暂停图片
	 */
	public void setPauseImageHide(){
		// Hides the overlay without recycling the bitmap or clearing the field.
		pauseImage.setVisibility(View.GONE);
	}

}
