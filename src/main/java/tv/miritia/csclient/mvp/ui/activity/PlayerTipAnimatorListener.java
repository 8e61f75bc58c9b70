/*
 * Runs when a PlayerActivity download-tip animation ends. For a hide animation it makes the tip
 * text and the bubble image GONE. For a show animation it posts message 201 to the activity's
 * handler with a three-second delay.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PlayerTipAnimatorListener extends AnimatorListenerAdapter {
    final PlayerActivity activity;

    final boolean show;

    PlayerTipAnimatorListener(PlayerActivity playerActivity, boolean z) {
        this.activity = playerActivity;
        this.show = z;
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // A null tvDownloadTip ends the call without touching either view.
        if (!this.show) {
            if (this.activity.tvDownloadTip == null) {
                return;
            }
            this.activity.tvDownloadTip.setVisibility(View.GONE);
            this.activity.ivCellsBubble.setVisibility(View.GONE);
        } else if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessageDelayed(201, 3000);
        }
    }
}
