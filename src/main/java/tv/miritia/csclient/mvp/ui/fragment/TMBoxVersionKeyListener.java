/*
 * Handles keys on a version screen view. Releasing Back calls the fragment's goBack.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class TMBoxVersionKeyListener implements View.OnKeyListener {
  final TMBoxVersionFragment fragment;

  TMBoxVersionKeyListener(TMBoxVersionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    if(event.getAction() == KeyEvent.ACTION_UP) {
      switch(keyCode) {
        case KeyEvent.KEYCODE_BACK: {
          fragment.goBack();
          // Back is left unconsumed, so later handlers still receive it.
          return(false);
        }
      }
    }
    // Every other key, and every event that is not a release, is consumed here.
    return(true);
  }
}
