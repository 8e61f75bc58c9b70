/*
 * Copies each frame's animated value, which must be a Float, onto the alpha of PlayerActivity's
 * download tip and bubble so both fade together. Updates stop having any effect once tvDownloadTip
 * is null.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.animation.ValueAnimator;

class PlayerTipFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayerActivity activity;

    PlayerTipFadeListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.tvDownloadTip == null) {
            return;
        }
        this.activity.tvDownloadTip.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.activity.ivCellsBubble.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
