/*
 * Shows a fixed list of eight language codes in a vertical RecyclerView, together with a guide
 * image that appears once. onCreate runs ActivityHelper setup, inflates the layout, binds views
 * with ButterKnife and then builds the list. Item clicks and taps on the outer layout go to
 * separate listener objects that receive this activity. Whether the guide has been seen is kept in
 * the select_lang_guide preference.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.ui.adapter.LanguageAdapter;
import tv.miritia.csclient.utils.ActivityHelper;
import tv.miritia.csclient.utils.PrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LanguageActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;

    @BindView(R.id.iv_guide_lang)
    ImageView ivGuideLang;

    @BindView(R.id.ll_view)
    LinearLayout llView;

    Activity activity;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        this.activity = this;
        setContentView(R.layout.activity_language_select);
        ButterKnife.bind(this);
        initLanguageList();
    }

    private void initLanguageList() {
        List<String> language = new ArrayList<>();
        // The order of these codes is the order of the rows in the list.
        language.add("zh");
        language.add("en");
        language.add("fil");
        language.add("th");
        language.add("km");
        language.add("ms");
        language.add("vi");
        language.add("id");
        BaseQuickAdapter<String, BaseViewHolder> adapter;
        adapter = new LanguageAdapter(R.layout.item_languagelist, language);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.setOnItemClickListener(new LanguageItemClickListener(this));
        rvLanguage.setLayoutManager(manager);
        rvLanguage.setAdapter(adapter);

        llView.setOnClickListener(new LanguageFinishClickListener(this));
        // A missing or false flag means a first visit: the flag is saved as true before the guide
        // is shown, so later launches hide it.
        Boolean screenChanged = PrefsUtil.get(MiritiaApplication.context, "select_lang_guide", false);
        if (screenChanged == null || !screenChanged) {
            PrefsUtil.put(MiritiaApplication.context, "select_lang_guide", true);
            ivGuideLang.setVisibility(View.VISIBLE);
        } else {
            ivGuideLang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passing zero for both animations suppresses the transition when this screen pauses; it runs
     * before super.onPause.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
