/*
 * Places the playing popup centred above the first play icon, using the icon's position on screen
 * and the popup size passed in.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.Gravity;

class PopupPositionRunnable implements Runnable {

    final MainActivity activity;
    final int popupWidth;
    final int popupHeight;

    PopupPositionRunnable(MainActivity activity, int popupWidth, int popupHeight) {
        this.activity = activity;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
    }

    @Override
    public void run() {
        int[] Local = new int[2];
        activity.ivMainPlay1.getLocationOnScreen(Local);
        // x is the icon's left plus half its width minus half the popup width; y is the icon's top
        // minus 5 minus the popup height. An icon at (100,800) of width 60 with a 200×80 popup
        // gives (30,715).
        activity.playingPopup.showAtLocation(activity.ivMainPlay1, Gravity.NO_GRAVITY,
                Local[0] + activity.ivMainPlay1.getWidth() / 2 - popupWidth / 2, Local[1] - 5 - popupHeight);
    }

}
