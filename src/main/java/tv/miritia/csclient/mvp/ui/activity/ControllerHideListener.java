/*
 * Forwards the guide dialog's controller-hide callback to the owning video player activity, which
 * then hides its media controller.
 */
package tv.miritia.csclient.mvp.ui.activity;

import tv.miritia.csclient.guide.GuideDialog;

class ControllerHideListener implements GuideDialog.ControllerListener {
    final VideoPlayerActivity activity;

    ControllerHideListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControllerHide() {
        activity.mediaController.controllerHide();
    }
}
