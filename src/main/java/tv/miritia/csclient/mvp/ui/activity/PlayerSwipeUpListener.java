/*
 * Watches touches on a player view and, on a mostly vertical drag whose length passes a limit tied
 * to rlMenu2's height, simulates a click on ivPackUp. The listener always returns false, so the
 * view still handles the touch itself.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class PlayerSwipeUpListener implements View.OnTouchListener {
  final PlayerActivity playerActivity;

  PlayerSwipeUpListener(PlayerActivity activity) {
    playerActivity = activity;
  }

  private float downX = 0;
  private float downY = 0;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Without rlMenu2 there is no height to measure against, so the touch is ignored.
    if (playerActivity.rlMenu2 == null) {
      return false;
    }
    int action = event.getAction();
    // The limit is 15% of the menu height, e.g. a 400 px menu gives 60 px.
    int swipMinDistance = (int) (playerActivity.rlMenu2.getHeight() * 0.15);
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        downX = event.getX();
        downY = event.getY();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        float moveX = event.getX();
        float moveY = event.getY();
        // 获得x轴上的偏移
        float offsetX = moveX - downX;
        // 获得y轴上的偏移
        float offsetY = moveY - downY;
        // Horizontal movement must be smaller than vertical, and offsetY must be positive. Android
        // y grows downward, so this means the finger moved down.
        if (Math.abs(offsetX) < Math.abs(offsetY) && offsetY > 0) {
          if (Math.abs(offsetY) > swipMinDistance) { //先上下
            // This runs on every move event past the limit, so one long drag can click ivPackUp
            // several times.
            playerActivity.ivPackUp.callOnClick();
          }
        }
        break;
      }
      default:
        break;
    }
    return false;
  }
}
