/*
 * Sectioned list adapter that binds two kinds of rows: headers show a section title, and content
 * rows show an item's name, description and round icon. The raw base class hands every row over as
 * Object or SectionEntity, so each hook casts to CategorySection and passes it to a typed helper.
 * All item text and the icon URL come from the SgDataCache singleton, keyed by the section's t
 * value.
 */
package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.utils.ImageLoader;

public class CategorySectionAdapter extends BaseSectionQuickAdapter {

    public CategorySectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast is a precondition: every entry in the data list must be a CategorySection, or
        // binding throws ClassCastException.
        convertSection(helper, (CategorySection) item);
    }

    protected void convertHeader(BaseViewHolder helper, CategorySection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (CategorySection) item);
    }

    /**
     * Null or empty text is replaced with an empty string, so a recycled row never keeps the
     * previous item's text.
     */
    protected void convertSection(BaseViewHolder helper, CategorySection item) {
        String title = SgDataCache.getInstance().getItemDisplayName(item.t);
        String desc = SgDataCache.getInstance().getItemDescription(item.t);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "" : title);
        helper.setText(R.id.tv_description, TextUtils.isEmpty(desc) ? "" : desc);
        String iconUri = SgDataCache.getInstance().getItemIconUrl(item.t);
        CircleImageView imageView = helper.getView(R.id.profile_image);
        // The image loader gets two drawables: one to show while loading and one for when the URL
        // fails or is missing.
        ImageLoader.loadImageWithFallback(
                MiritiaApplication.context, iconUri, imageView, R.drawable.v3_micro_wave_n, R.drawable.v3_micro_wave_n_error);
    }
}
