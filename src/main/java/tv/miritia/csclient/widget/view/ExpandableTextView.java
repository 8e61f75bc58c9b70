/*
 * A TextView that cuts text longer than three lines down to three and adds a clickable expand
 * link, or shows the full text with a collapse link when expanded. setText(String) stores the text
 * and posts updateText so that it runs once a layout exists, and each click on the link flips the
 * expanded flag and rebuilds the text.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：超过 3 行时折叠，末尾显示“展开”，点击后显示全文与“收起”
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private static final String EXPAND = "...展开";
    private static final String COLLAPSE = " 收起";

    private String fullText = "";
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This movement method routes taps to the ClickableSpan that updateText appends.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setText(String text) {
        fullText = text == null ? "" : text;
        expanded = false;
        super.setText(fullText);
        post(new Runnable() {
            @Override
            public void run() {
                updateText();
            }
        });
    }

    /**
     * “展开/收起”被点击
     */
    protected void onSpanClick() {
        expanded = !expanded;
        updateText();
    }

    private void updateText() {
        // The plain full text is set first so that the layout reflects the real line count, not
        // the earlier cut version.
        super.setText(fullText);
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String action;
        if (expanded) {
            builder.append(fullText);
            action = COLLAPSE;
        } else {
            // The cut ends where the third line ends, minus the link's five characters, so the
            // link fits; for example, a third line ending at 120 keeps 115 characters.
            int end = Math.max(0, layout.getLineEnd(COLLAPSED_LINES - 1) - EXPAND.length());
            builder.append(TextUtils.substring(fullText, 0, end));
            action = EXPAND;
        }
        int start = builder.length();
        builder.append(action);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onSpanClick();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder);
    }
}
