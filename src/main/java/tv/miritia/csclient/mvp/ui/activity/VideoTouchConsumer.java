/*
 * Returns true for each touch event, which marks it as handled, so the view's own onTouchEvent and
 * its click handling do not run.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchConsumer implements View.OnTouchListener {

    final VideoPlayerActivity activity;

    VideoTouchConsumer(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 触屏的话，不处理位置，直接消费掉
        return true;
    }
}
