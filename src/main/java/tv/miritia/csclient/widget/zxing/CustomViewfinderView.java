/*
 * Viewfinder overlay for the scanner that replaces the library's drawing. Each frame it darkens
 * everything outside the framing rectangle, draws thick corner marks in the theme colour, then
 * either shows the captured result bitmap or animates a gradient scan line and plots candidate
 * points. While no result is shown it redraws only the frame area every 16 ms, and the scan line
 * offset carries the animation from one frame to the next. Candidate points rotate through two
 * lists: the current set is drawn as larger dots and moved to the last set, which is drawn fainter
 * on the next frame and then dropped.
 */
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

    /**
     * Distance of the scan line below the frame top; it grows by 5 each frame and wraps to 0.
     */
    public int scanLineOffset = 0;
    public float[] gradientStops = {0, 0.5f, 1};
    /**
     * Transparent, opaque white, transparent, placed at the three stops above, so the line fades
     * out at both ends.
     */
    public int[] gradientColors = {0x00FFFFFF, 0XFFFFFFFF, 0x00FFFFFF};
    public LinearGradient scanGradient;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Picks up the framing rectangles from the camera preview; both are null until the preview
        // size is known, and then nothing is drawn.
        refreshSizes();
        Rect frame = framingRect;

        Rect previewFrame = previewFramingRect;

        if (frame == null || previewFrame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the corner marks of the framing rect
        paint.setColor(getResources().getColor(R.color.theme_color));

        // Each corner gets two bars, 70 px long and 10 px thick, one along each edge meeting at
        // that corner.
        canvas.drawRect(frame.left, frame.top, frame.left + 70, frame.top + 10, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + 70, paint);
        canvas.drawRect(frame.right - 70, frame.top, frame.right, frame.top + 10, paint);
        canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + 70, paint);
        canvas.drawRect(frame.left, frame.bottom - 10, frame.left + 70, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - 70, frame.left + 10, frame.bottom, paint);
        canvas.drawRect(frame.right - 70, frame.bottom - 10, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - 10, frame.bottom - 70, frame.right, frame.bottom, paint);

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four rectangles cover the area above, left of, right of and below the frame; the +1
        // offsets leave the frame's own right and bottom edges unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);


        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            int middle = frame.height() / 2 + frame.top;
            scanLineOffset = scanLineOffset + 5;
            // Example: frame height 400 gives offsets 5, 10 ... 400, then 405 is over the limit
            // and resets to 0, so one sweep takes 80 frames.
            if (scanLineOffset > frame.height()) scanLineOffset = 0;

            scanGradient = new LinearGradient(frame.left + 1, frame.top + scanLineOffset, frame.right - 1, frame.top + 10 + scanLineOffset, gradientColors, gradientStops, Shader.TileMode.CLAMP);
            paint.setShader(scanGradient);
            canvas.drawRect(frame.left + 1, frame.top + scanLineOffset, frame.right - 1, frame.top + 10 + scanLineOffset, paint);
            paint.setShader(null);

            // Converts preview coordinates into frame coordinates; a frame 600 px wide over a
            // preview 300 px wide gives scaleX 2.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh list collects points reported after this frame, while the current ones
                // become the last set.
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), 6.0f, paint);
                }
            }
            // Points from the previous frame are drawn once more, smaller and fainter, and the
            // branch above clears or replaces them.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), radius, paint);
                }
            }


            // Request another update, repainting only the framing rect.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
