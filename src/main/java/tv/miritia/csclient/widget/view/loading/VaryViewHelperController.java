/*
 * Switches a host view between its normal content and three placeholder screens: empty, loading
 * and network error. Each show method inflates its layout through the helper, fills in text, image
 * or click handling, and only then hands it to showLayout; restore puts the original view back.
 * The controller keeps no state besides the helper, so calls can come in any order and each one
 * replaces whatever placeholder is showing.
 */
package tv.miritia.csclient.widget.view.loading;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ImageLoader;

public class VaryViewHelperController {

    private IVaryViewHelper helper;

    /**
     * Builds a VaryViewHelper around the given view, so the placeholders replace that view.
     */
    public VaryViewHelperController(View view) {
        this(new VaryViewHelper(view));
    }

    public VaryViewHelperController(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * 恢复当前被替换的布局
     */
    public void restore() {
        helper.restoreView();
    }


    /**
     * 展示空布局
     */
    public void showEmpty(String emptyDesc, String url) {
        View layout = helper.inflate(R.layout.layout_empty);
        TextView tvDesc = (TextView) layout.findViewById(R.id.tv_empty_desc);
        ImageView imgEmpty = (ImageView) layout.findViewById(R.id.img_empty);

        // A null or empty description falls back to the shared "load empty" string resource.
        tvDesc.setText(TextUtils.isEmpty(emptyDesc) ? MiritiaApplication.context.getString(R.string.load_empty) : emptyDesc);

        // With no URL the bundled empty-state drawable is loaded instead, so the image slot is
        // never left unset.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(MiritiaApplication.context, url, imgEmpty);
        } else {
            ImageLoader.loadResourceImage(MiritiaApplication.context, R.drawable.img_empty, imgEmpty);
        }

        helper.showLayout(layout);
    }


    /**
     * 展示加载页面
     */
    public void showLoading() {
        View layout = helper.inflate(R.layout.layout_loading);
        helper.showLayout(layout);
    }


    /**
     * 展示网络错误布局
     */
    public void showNetworkError(View.OnClickListener listener) {
        View layout = helper.inflate(R.layout.layout_network_error);
        TextView tvError = (TextView) layout.findViewById(R.id.tv_empty_desc);
        SpannableString spannableString = new SpannableString(MiritiaApplication.context.getString(R.string.net_error_text));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MiritiaApplication.context, R.color.theme_color_two));
        // Colours only the characters at indices 14 and 15; the resource string must be at least
        // 16 characters long, otherwise setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvError.setText(spannableString);
        // With a null listener the message stays visible but does nothing when tapped.
        if (listener != null) {
            tvError.setOnClickListener(listener);
        }
        helper.showLayout(layout);
    }
}
