package tv.miritia.csclient.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import b.b.a.c_2;
import b.b.a.h_2;
import b.b.a.k;
import b.b.a.e.e_2;
import com.bumptech.glide.load.b.q;

public class ImageLoader {

    public static void loadImage(Context context, String path, ImageView imageView) {
        e_2 options = new e_2().b().a(2131099756).c(2131099756).b(2131099756).a(h_2.HIGH).a(q.a);
        k<Drawable> request = c_2.b(context).a(path);
        request.a(options);
        request.a(imageView);
    }

    public static void loadResourceImage(Context context, int res_id, ImageView imageView) {
        e_2 options = new e_2().b().a(2131099756).c(2131099756).b(2131099756).a(h_2.HIGH).a(q.a);
        k<Drawable> request = c_2.b(context).a(Integer.valueOf(res_id));
        request.a(options);
        request.a(imageView);
    }

    public static void loadResourceImageDefault(Context context, int res_id, ImageView imageView) {
        e_2 options = e_2.d().b().a(2131099756).c(2131099756).b(2131099756).a(h_2.HIGH).a(q.a);
        k<Drawable> request = c_2.b(context).a(Integer.valueOf(res_id));
        request.a(options);
        request.a(imageView);
    }


    public static void loadImageSimple(Context context, String path, ImageView imageView, int img_id) {
        e_2 options = new e_2().b().a(img_id).b(2131099756).a(h_2.HIGH).a(q.a);
        k<Drawable> request = c_2.b(context).a(path);
        request.a(options);
        request.a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String path, ImageView imageView, int img_id) {
        e_2 options = new e_2().a(img_id).c(img_id).a(h_2.HIGH).a(q.a);
        k<Drawable> request = c_2.b(context).a(path);
        request.a(options);
        request.a(imageView);
    }

    public static void loadImageWithError(Context context, String path, ImageView imageView, int img_id) {
        if (path.contains("http")) {
            e_2 options = new e_2().b().a(img_id).c(img_id).b(2131099756).a(h_2.HIGH).a(q.a);
            k<Drawable> request = c_2.b(context).a(path);
            request.a(options);
            request.a(imageView);
        } else {
            e_2 options = new e_2().b().a(img_id).c(img_id).b(2131099756).a(h_2.HIGH).a(true).a(q.b);
            k<Drawable> request = c_2.b(context).a(path);
            request.a(options);
            request.a(imageView);
        }
    }

    public static void loadImageWithFallback(Context context, String imageUrl, ImageView imageView, int placeholderResId, int fallbackResId) {
        if (TextUtils.isEmpty(imageUrl)) {
            loadResourceImage(context , fallbackResId , imageView);
        }else {
            e_2 options = new e_2().b().a(placeholderResId).c(placeholderResId).b(2131099756).a(h_2.HIGH).a(q.a);
            k<Drawable> request = c_2.b(context).a(imageUrl);
            request.a(options);
            request.a(imageView);
        }

    }
}
