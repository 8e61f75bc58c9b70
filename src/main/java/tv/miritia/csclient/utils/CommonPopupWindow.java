/*
 * Builds a focusable popup from a layout, lets the caller bind its views through a PopupCallback,
 * then shows it at once over the anchor. The callback gets a PopupController for finding content
 * views and dismissing, and is told through onDismiss when the popup closes.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 从布局创建并立即在 anchor 上显示的弹窗; 内容由 PopupCallback 绑定
 */
public class CommonPopupWindow extends PopupWindow {
    private final PopupController controller = new PopupController();

    public CommonPopupWindow(Context context, int layoutId, int width, int height, View anchor, int gravity,
                             int offsetX, int offsetY, final PopupCallback callback) {
        // Inflated with no parent, so the layout root's own layout params are dropped; the final
        // true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height, true);
        // A transparent background together with outside-touchable lets a touch outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
        // Binding runs before showAtLocation so views are filled in before the popup appears;
        // callback must not be null since both steps use it.
        callback.onBindView(controller);
        showAtLocation(anchor, gravity, offsetX, offsetY);
    }

    public interface PopupCallback {
        void onBindView(PopupController controller);

        void onDismiss();
    }

    public class PopupController {
        public View findView(int id) {
            return getContentView().findViewById(id);
        }

        public void dismiss() {
            CommonPopupWindow.this.dismiss();
        }
    }
}
