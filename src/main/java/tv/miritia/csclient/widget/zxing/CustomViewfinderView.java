package tv.miritia.csclient.widget.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;

public class CustomViewfinderView extends ViewfinderView {

    public int scanLineOffset = 0;
    public float[] gradientStops = {0, 0.5f, 1};
    public int[] gradientColors = {0x00FFFFFF, 0XFFFFFFFF, 0x00FFFFFF};
    public LinearGradient scanGradient;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();
        Rect frame = l;

        Rect previewFrame = m;

        if (frame == null || previewFrame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the corner marks of the framing rect
        b.setColor(getResources().getColor(R.color.theme_color));

        canvas.drawRect(frame.left, frame.top, frame.left + 70, frame.top + 10, b);
        canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + 70, b);
        canvas.drawRect(frame.right - 70, frame.top, frame.right, frame.top + 10, b);
        canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + 70, b);
        canvas.drawRect(frame.left, frame.bottom - 10, frame.left + 70, frame.bottom, b);
        canvas.drawRect(frame.left, frame.bottom - 70, frame.left + 10, frame.bottom, b);
        canvas.drawRect(frame.right - 70, frame.bottom - 10, frame.right, frame.bottom, b);
        canvas.drawRect(frame.right - 10, frame.bottom - 70, frame.right, frame.bottom, b);

        b.setColor(c != null ? e : d);
        canvas.drawRect(0, 0, width, frame.top, b);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, b);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, b);
        canvas.drawRect(0, frame.bottom + 1, width, height, b);


        if (c != null) {
            // Draw the result bitmap over the scanning rectangle
            b.setAlpha(160);
            canvas.drawBitmap(c, null, frame, b);
        } else {
            int middle = frame.height() / 2 + frame.top;
            scanLineOffset = scanLineOffset + 5;
            if (scanLineOffset > frame.height()) scanLineOffset = 0;

            scanGradient = new LinearGradient(frame.left + 1, frame.top + scanLineOffset, frame.right - 1, frame.top + 10 + scanLineOffset, gradientColors, gradientStops, Shader.TileMode.CLAMP);
            b.setShader(scanGradient);
            canvas.drawRect(frame.left + 1, frame.top + scanLineOffset, frame.right - 1, frame.top + 10 + scanLineOffset, b);
            b.setShader(null);

            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = i;
            List<ResultPoint> currentLast = j;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                j = null;
            } else {
                i = new ArrayList<>(5);
                j = currentPossible;
                b.setAlpha(160);
                b.setColor(g);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), 6.0f, b);
                }
            }
            if (currentLast != null) {
                b.setAlpha(80);
                b.setColor(g);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), radius, b);
                }
            }


            // Request another update, repainting only the framing rect.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
