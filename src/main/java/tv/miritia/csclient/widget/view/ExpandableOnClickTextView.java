/*
 * Subclass of ExpandableTextView that lets a registered callback replace the parent's own handling
 * of a span click.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可展开的文字：点击“展开”时交给回调处理（如弹出全文）
 */
public class ExpandableOnClickTextView extends ExpandableTextView {
    private ExpandableTextViewCallBack callBack;

    public ExpandableOnClickTextView(Context context) {
        this(context, null);
    }

    public ExpandableOnClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandableTextViewCallBack(ExpandableTextViewCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onSpanClick() {
        // With a callback set, the parent's onSpanClick is skipped entirely; setting null restores
        // it.
        if (callBack != null) {
            callBack.touchableSpanOnClick();
        } else {
            super.onSpanClick();
        }
    }
}
