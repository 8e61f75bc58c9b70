/*
 * A callback with one method, for a click on the expandable text's expand link.
 */
package tv.miritia.csclient.widget.view;

/**
 * 可展开文字中“展开”的点击回调
 */
public interface ExpandableTextViewCallBack {
    void touchableSpanOnClick();
}
