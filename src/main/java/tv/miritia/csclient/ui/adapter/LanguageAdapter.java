/*
 * Lists language strings as rows of flag icon and display name, and highlights the language that
 * LanguageUtils reports as selected.
 */
package tv.miritia.csclient.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;

public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LanguageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // 设置视图内容
        ImageView ivLanguage = (ImageView)holder.getView(R.id.img_flag);
        TextView tvLanguageName = (TextView)holder.getView(R.id.tv_language);

        bindLanguage(item, ivLanguage, tvLanguageName);

        // 关联数据项
        holder.itemView.setTag(item);
    }

    private void bindLanguage(String language, ImageView ivLanguage, TextView tvLanguageName) {

        // 设置语言名称文字颜色
        if (TextUtils.equals(language, LanguageUtils.getSelectedLanguage())) {
            tvLanguageName.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.city_hover));
        } else {
            tvLanguageName.setTextColor(ContextCompat.getColor(MiritiaApplication.context, R.color.city_normal));
        }

        ImageLoader.loadResourceImage(MiritiaApplication.context, LanguageUtils.getLanguageIconRes(language), ivLanguage);
        tvLanguageName.setText(LanguageUtils.getLanguageName(language));
    }
}
