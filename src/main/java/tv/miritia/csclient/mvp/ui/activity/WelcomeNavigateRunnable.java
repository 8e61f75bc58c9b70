/*
 * Runnable wrapper so that WelcomeActivity.navigateHome can be posted or scheduled anywhere a
 * Runnable is expected.
 */
package tv.miritia.csclient.mvp.ui.activity;

class WelcomeNavigateRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeNavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateHome();
    }
}
