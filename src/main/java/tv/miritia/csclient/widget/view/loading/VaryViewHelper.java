/*
 * Swaps a content view for another view, such as a loading, empty or error layout, in the same
 * slot of its parent, and swaps it back through restoreView. The first showLayout call records the
 * original view's parent, child index and layout params, and every swap replaces the child at that
 * index using those params.
 */
package tv.miritia.csclient.widget.view.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在原视图的位置上替换显示加载/空/错误布局
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    private void init() {
        params = view.getLayoutParams();
        parentView = view.getParent() != null ? (ViewGroup) view.getParent() : (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        currentView = layout;
        // The swap is skipped when the view is already shown, and a view attached elsewhere is
        // detached first because addView rejects a view that already has a parent.
        if (parentView.getChildAt(viewIndex) != layout) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        // The layout is inflated without a parent, so its root layout params are dropped;
        // showLayout applies the original view's params instead.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }
}
