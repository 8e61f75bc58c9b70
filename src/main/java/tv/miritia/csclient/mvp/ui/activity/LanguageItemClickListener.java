package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.view.View;

import tv.miritia.csclient.utils.LanguageUtils;

class LanguageItemClickListener implements b.c.a.a.a.f_2.a_2 {
  final LanguageActivity activity;

  LanguageItemClickListener(LanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(b.c.a.a.a.f_2 adapter, View view, int position) {
    String lang = (String) view.getTag();
    if (activity.activity != null) {
      LanguageUtils.setLanguage(lang);
    }
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
