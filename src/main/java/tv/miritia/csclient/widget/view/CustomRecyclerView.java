/*
 * A RecyclerView that turns off nested scrolling when it is built, so it sends no nested-scroll
 * events to an enclosing scrolling parent.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在可滚动页面中的列表：不自行嵌套滚动，由外层页面滚动
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
