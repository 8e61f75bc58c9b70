package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;

import b.c.a.a.a.b.a_2;
import b.c.a.a.a.g_2;
import b.c.a.a.a.h_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.utils.ImageLoader;

public class CategorySectionAdapter extends g_2 {

    public CategorySectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void a(h_2 helper, Object item) {
        convertSection(helper, (CategorySection) item);
    }

    protected void convertHeader(h_2 helper, CategorySection item) {
        helper.a(R.id.tv_title, item.header);
    }

    @Override
    protected void a(h_2 helper, a_2 item) {
        convertHeader(helper, (CategorySection) item);
    }

    protected void convertSection(h_2 helper, CategorySection item) {
        String title = SgDataCache.getInstance().getItemDisplayName(item.t);
        String desc = SgDataCache.getInstance().getItemDescription(item.t);
        helper.a(R.id.tv_title, TextUtils.isEmpty(title) ? "" : title);
        helper.a(R.id.tv_description, TextUtils.isEmpty(desc) ? "" : desc);
        String iconUri = SgDataCache.getInstance().getItemIconUrl(item.t);
        CircleImageView imageView = helper.c(R.id.profile_image);
        ImageLoader.loadImageWithFallback(
                MiritiaApplication.context, iconUri, imageView, R.drawable.v3_micro_wave_n, R.drawable.v3_micro_wave_n_error);
    }
}
