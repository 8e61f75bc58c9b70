/*
 * Wraps Glide so that each helper builds a set of RequestOptions, loads a path or resource id, and
 * shows the result in an ImageView. All the helpers use HIGH priority. Every helper except the
 * local-path branch of loadImageWithError caches with DiskCacheStrategy.ALL. They differ in centre
 * cropping, in which drawable covers loading, failure and a null model, and in caching for
 * non-http paths. loadImageWithFallback falls back to loadResourceImage when the URL is null or
 * empty.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.miritia.csclient.R;

public class ImageLoader {

    public static void loadImage(Context context, String path, ImageView imageView) {
        // One colour resource covers loading (placeholder), a failed load (error) and a null path
        // (fallback); ALL caches both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions().centerCrop().error(R.color.image_placeholder).placeholder(R.color.image_placeholder).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        request.apply(options);
        request.into(imageView);
    }

    public static void loadResourceImage(Context context, int res_id, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().error(R.color.image_placeholder).placeholder(R.color.image_placeholder).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Boxing the id makes Glide load it as a resource id rather than as a path.
        RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(res_id));
        request.apply(options);
        request.into(imageView);
    }

    public static void loadResourceImageDefault(Context context, int res_id, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform().centerCrop().error(R.color.image_placeholder).placeholder(R.color.image_placeholder).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(res_id));
        request.apply(options);
        request.into(imageView);
    }


    public static void loadImageSimple(Context context, String path, ImageView imageView, int img_id) {
        // The caller's image appears only on failure; no placeholder is set, and a null path gets
        // the colour fallback.
        RequestOptions options = new RequestOptions().centerCrop().error(img_id).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        request.apply(options);
        request.into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String path, ImageView imageView, int img_id) {
        // No centerCrop and no fallback: img_id covers loading and failure, and scaling is left to
        // the ImageView.
        RequestOptions options = new RequestOptions().error(img_id).placeholder(img_id).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        request.apply(options);
        request.into(imageView);
    }

    public static void loadImageWithError(Context context, String path, ImageView imageView, int img_id) {
        // path must be non-null because contains is called on it; any path containing "http"
        // anywhere takes the cached branch, and a local file path takes the uncached one.
        if (path.contains("http")) {
            RequestOptions options = new RequestOptions().centerCrop().error(img_id).placeholder(img_id).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> request = Glide.with(context).load(path);
            request.apply(options);
            request.into(imageView);
        } else {
            // Skipping both memory and disk caches makes a local file that changed at the same
            // path load fresh each time.
            RequestOptions options = new RequestOptions().centerCrop().error(img_id).placeholder(img_id).fallback(R.color.image_placeholder).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder<Drawable> request = Glide.with(context).load(path);
            request.apply(options);
            request.into(imageView);
        }
    }

    public static void loadImageWithFallback(Context context, String imageUrl, ImageView imageView, int placeholderResId, int fallbackResId) {
        if (TextUtils.isEmpty(imageUrl)) {
            // A null or empty URL skips the request and shows fallbackResId with
            // loadResourceImage's options, centre-cropped with colour placeholders.
            loadResourceImage(context , fallbackResId , imageView);
        }else {
            // placeholderResId serves as the error image too.
            RequestOptions options = new RequestOptions().centerCrop().error(placeholderResId).placeholder(placeholderResId).fallback(R.color.image_placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
            request.apply(options);
            request.into(imageView);
        }

    }
}
