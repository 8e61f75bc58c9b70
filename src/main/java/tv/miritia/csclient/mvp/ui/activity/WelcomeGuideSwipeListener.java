/*
 * Records where a touch starts and ends on the welcome guide. On release, if the guide is on its
 * last image and the finger moved left by at least a quarter of the display width, it opens
 * MainActivity and finishes the guide. The listener returns false so the view still handles the
 * touch.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class WelcomeGuideSwipeListener implements View.OnTouchListener {
  final WelcomeGuideActivity guideActivity;

  WelcomeGuideSwipeListener(WelcomeGuideActivity activity) {
    this.guideActivity = activity;
  }

  float downX, downY, upX, upY;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_UP: {
        upX = event.getX();
        upY = event.getY();
        // The distance is measured against the full display width, not the width of the touched
        // view.
        WindowManager wm = (WindowManager) guideActivity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        int w = p.x;  //屏幕的宽度
        // Example: a 1080 px display gives w / 4 = 270 by integer division, so a leftward move
        // from x 900 to x 600 (300 px) on the last page triggers the jump, while one of 200 px
        // does not.
        if (guideActivity.currentPage == guideActivity.guideImageIds.length - 1
                && (downX - upX) > 0
                && (downX - upX) >= w / 4) {
          guideActivity.startActivity(new Intent(guideActivity, MainActivity.class));
          guideActivity.finish();
        }
      }
      break;
      default:
        break;
    }
    return false;
  }
}
