/*
 * Opens the page's description popup when the touchable span of an expandable text view is tapped.
 */
package tv.miritia.csclient.page;

import tv.miritia.csclient.widget.view.ExpandableTextViewCallBack;

class ExpandTextClickListener implements ExpandableTextViewCallBack {

    final PageView fragment;

    ExpandTextClickListener(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void touchableSpanOnClick() {
        fragment.showDescriptionPopup();

    }
}
