/*
 * A single shared instance keeps one Visualizer on one audio session and one ContentControl.
 * bindVisualizer replaces both, and each waveform capture goes to onWaveform, which calls the
 * control only when the state flips between sound and silence.
 */
package tv.miritia.csclient.utils;

import android.media.audiofx.Visualizer;

import tv.miritia.csclient.playlist.ContentControl;

/**
 * 监听播放器音频会话: 有声音时通知 onPlayStarted, 静音时通知 onPlayStopped (用于节奏动画)。
 */
public class VisualizerUtils {
    private static VisualizerUtils instance;
    private Visualizer visualizer;
    private ContentControl control;
    private boolean sounding;

    public static VisualizerUtils getInstance() {
        if (instance == null) {
            instance = new VisualizerUtils();
        }
        return instance;
    }

    public void bindVisualizer(int audioSessionId, ContentControl contentControl) {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        control = contentControl;
        // Reset so the first loud capture after binding reports a start.
        sounding = false;
        // A negative session leaves no visualizer, so no callbacks arrive until the next bind.
        if (audioSessionId < 0) {
            return;
        }
        visualizer = new Visualizer(audioSessionId);
        // Smallest capture size, waveform only, at half the maximum capture rate.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                onWaveform(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    void onWaveform(byte[] waveform) {
        boolean loud = false;
        // A sample of 131 or 125 counts as sound, while 130 (off by 2) does not.
        for (byte b : waveform) {
            // 8 位无符号样本, 128 为静音
            if (Math.abs((b & 0xff) - 128) > 2) {
                loud = true;
                break;
            }
        }
        // Only changes are reported, so steady sound or steady silence calls nothing.
        if (control == null || loud == sounding) {
            return;
        }
        sounding = loud;
        if (loud) {
            control.onPlayStarted();
        } else {
            control.onPlayStopped();
        }
    }

    /** 重新判断声音状态 (暂停或切换模式后) */
    public void refresh() {
        // The next loud capture then calls onPlayStarted again, while silence calls nothing
        // because the state is already false.
        sounding = false;
    }
}
