package tv.miritia.csclient.widget.view.loading;

import android.content.Context;
import android.view.View;

/**
 * Lets a view be swapped in place for another layout and the original put back later.
 */
public interface IVaryViewHelper {
    /**
     * @return 当前布局
     */
    public View getCurrentLayout();

    /**
     * @return 上下文 Context
     */
    public Context getContext();

    /**
     * 获取当前视图
     */
    public View getView();

    /**
     * 恢复当前布局
     */
    public void restoreView();

    /**
     * 显示指定布局
     */
    public void showLayout(View view);

    /**
     * 获取准备切换的布局，但是并不做布局切换
     */
    public View inflate(int layoutId);
}
