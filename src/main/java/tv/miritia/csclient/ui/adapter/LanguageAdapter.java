package tv.miritia.csclient.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import b.c.a.a.a.f_2;
import b.c.a.a.a.h_2;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;

public class LanguageAdapter extends f_2<String, h_2> {

    public LanguageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(h_2 holder, String item) {
        // 设置视图内容
        ImageView ivLanguage = (ImageView)holder.c(R.id.img_flag);
        TextView tvLanguageName = (TextView)holder.c(R.id.tv_language);

        bindLanguage(item, ivLanguage, tvLanguageName);

        // 关联数据项
        holder.b.setTag(item);
    }

    private void bindLanguage(String language, ImageView ivLanguage, TextView tvLanguageName) {

        // 设置语言名称文字颜色
        if (TextUtils.equals(language, LanguageUtils.getSelectedLanguage())) {
            tvLanguageName.setTextColor(ContextCompat.a(MiritiaApplication.context, R.color.city_hover));
        } else {
            tvLanguageName.setTextColor(ContextCompat.a(MiritiaApplication.context, R.color.city_normal));
        }

        ImageLoader.loadResourceImage(MiritiaApplication.context, LanguageUtils.getLanguageIconRes(language), ivLanguage);
        tvLanguageName.setText(LanguageUtils.getLanguageName(language));
    }
}
