/*
 * A plain ImageView subclass that adds only the one- and two-argument constructors.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频暂停时显示当前画面的图片
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
