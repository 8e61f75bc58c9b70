/*
 * Stand-in for com.androidkun:XTabLayout, which no registry serves. XTabLayout is a copy of the design
 * library's TabLayout with extra styling; here the TabLayout itself does the work, so XTabLayout.Tab and
 * XTabLayout.OnTabSelectedListener are TabLayout's (newTab, addTab, getTabAt, setOnTabSelectedListener,
 * Tab.setText/setTag/select, ...). Layouts take TabLayout's attributes (app:tabMode, app:tabIndicatorColor, ...).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
