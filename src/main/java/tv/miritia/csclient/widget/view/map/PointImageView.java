/*
 * Image view that draws filled red circles over its image, one per integer id. setPoint stores a
 * circle under its id, replacing any earlier one with that id, after pushing the centre inward so
 * the whole circle lies inside the measured view; removePoint and clearPoint drop circles. Every
 * change schedules a redraw, and onDraw paints the image first and then each stored circle on top.
 */
package tv.miritia.csclient.widget.view.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PointImageView extends AppCompatImageView {
    private Paint mPaint;
    /**
     * Circles keyed by caller id; iteration order is not defined, which matters only where circles
     * overlap.
     */
    private Map<Integer,Pointers> map = new HashMap<>();

    public PointImageView(Context context) {
        this(context, null);
    }

    public PointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData();
    }

    @SuppressLint("ResourceAsColor")
    private void initData() {
        // 创建画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔颜色
        mPaint.setColor(Color.RED);
        // 设置样式为填充
        mPaint.setStyle(Paint.Style.FILL);
        // 设置画笔宽度
        mPaint.setStrokeWidth(20f);
    }

    //清除所有定位点
    public void clearPoint(){
        map.clear();
        // Redraw is posted with a 50 ms delay, so it may be called off the UI thread and several
        // changes made close together get drawn in one pass.
        this.postInvalidateDelayed(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the circles land on top of it.
        super.onDraw(canvas);

        if(map.size() == 0){
            return;
        }
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Pointers point = (Pointers)entry.getValue();
            canvas.drawCircle(point.getPointX(),point.getPointY(),point.getRadius(),mPaint);
        }
    }

    public void removePoint(int i){
        map.remove(i);
        this.postInvalidateDelayed(50);
    }

    /**
     * Relies on the measured size, so it is meant to be called after the view has been laid out.
     */
    public void setPoint(int id,float x,float y,float radius) {
        // 将圆心限制在视图范围内，使圆完整显示
        x = x < radius?radius:x;
        y = y < radius?radius:y;

        // Example: measured width 100, radius 10, x 95: 100 - 95 = 5 < 10, so pointX becomes 90;
        // an x of 3 was already raised to 10 above.
        float pointX = getMeasuredWidth()-x < radius?getMeasuredWidth() - radius:x;
        float pointY = getMeasuredHeight() - y < radius ? getMeasuredHeight() - radius : y;
        Pointers pointer = new Pointers();
        pointer.setPointX(pointX);
        pointer.setPointY(pointY);
        pointer.setRadius(radius);
        map.put(id,pointer);
        this.postInvalidateDelayed(50);
    }

    private class Pointers{
        private float pointX;
        private float pointY;
        private float radius;

        public float getPointX() {
            return pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public float getRadius() {
            return radius;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }
}
