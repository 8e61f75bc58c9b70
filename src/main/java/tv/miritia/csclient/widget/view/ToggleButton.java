/*
 * A switch drawn as a rounded track with a white knob, green with the knob at the right when on
 * and grey with the knob at the left when off. A click flips the state, redraws and calls the
 * OnToggleChanged listener. setToggleOn, setToggleOff and toggleWithoutStatus only change the
 * state and redraw, while toggleOff also reports false.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换并回调状态
 */
public class ToggleButton extends View implements View.OnClickListener {
    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_COLOR = Color.parseColor("#dadbda");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /**
     * 设置为开，不回调
     */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    /**
     * 设置为关，不回调
     */
    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    /**
     * 关闭并回调
     */
    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    /**
     * 只切换显示状态，不回调
     */
    public void toggleWithoutStatus() {
        toggleOn = !toggleOn;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A corner radius of half the height makes the track ends round; for example, a 100x40
        // view draws a knob of radius 18 centred at x=80 when on and x=20 when off.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }
}
