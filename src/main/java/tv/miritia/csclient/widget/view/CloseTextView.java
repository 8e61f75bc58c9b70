/*
 * A TextView with a close icon on its right that reports taps on the icon to the listener given to
 * setOnCloseListener. When the layout gives no right drawable, the constructor adds a platform
 * icon, sizing it first because setCompoundDrawables does not.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧带关闭图标的提示文字，点击图标回调关闭
 */
public class CloseTextView extends TextView {
    private View.OnClickListener onCloseListener;

    public CloseTextView(Context context) {
        this(context, null);
    }

    public CloseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable close = getCompoundDrawables()[2];
        if (close == null) {
            close = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            close.setBounds(0, 0, close.getIntrinsicWidth(), close.getIntrinsicHeight());
            Drawable[] ds = getCompoundDrawables();
            setCompoundDrawables(ds[0], ds[1], close, ds[3]);
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a listener is set, every touch right of the text area is consumed and kept from the
        // TextView, but the listener fires only on the release.
        if (onCloseListener != null && event.getX() > getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onCloseListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
