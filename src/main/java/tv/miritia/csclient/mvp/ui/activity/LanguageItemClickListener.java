/*
 * Item click handler for the language list that takes the language code from the tapped view's
 * tag, applies it, returns RESULT_OK and closes the screen.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.view.View;

import tv.miritia.csclient.utils.LanguageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

class LanguageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final LanguageActivity activity;

  LanguageItemClickListener(LanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    String lang = (String) view.getTag();
    // The language is applied only when the screen's activity field is non-null, but the OK result
    // and finish happen in both cases.
    if (activity.activity != null) {
      LanguageUtils.setLanguage(lang);
    }
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
