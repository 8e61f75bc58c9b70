/*
 * Draws a centered text label over the image and keeps that label matched to the image resource.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * 只显示图片的按钮，在图片上再写一个字：图片有 word_图片名 的字符串时写它，否则写 contentDescription。
 * 没有点击监听时不接收点击，点击交给外面的 FrameLayout。
 */
public class WordImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String word;

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
        paint.setColor(0xDE000000);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // attrs must be non-null here; the android:src resource id picks the first word, and it is
        // 0 when src is not a resource.
        word = wordOf(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Only this setter refreshes the word; other ways of setting the image keep the old word.
        word = wordOf(resId);
    }

    private String wordOf(int resId) {
        if (resId != 0) {
            // Example: drawable ic_home looks up the string word_ic_home in the app's package; 0
            // means no such string.
            int id = getResources().getIdentifier("word_" + getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
            if (id != 0) {
                return getResources().getString(id);
            }
        }
        // The fallback copies the contentDescription at this moment, so a later description change
        // doesn't update a word already chosen.
        return getContentDescription() == null ? null : getContentDescription().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word != null) {
            // The baseline centers the text vertically, since ascent is negative. With height 100,
            // ascent -28 and descent 8, the baseline is (100 + 28 - 8) / 2 = 60.
            canvas.drawText(word, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
