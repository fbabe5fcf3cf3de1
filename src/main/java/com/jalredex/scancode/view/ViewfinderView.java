/*
 * Draws the barcode scanner overlay on top of the camera preview. Each onDraw takes the framing
 * rectangle from CameraManager and dims everything outside it. It then either paints a result
 * bitmap over the frame or draws hint text, corner brackets, a border and a sliding scan line. The
 * scan line's position lives in slideTop and advances on every draw. The view keeps animating by
 * posting a delayed invalidate of only the frame area, and drawResultBitmap and drawViewfinder
 * switch between the two modes through resultBitmap.
 */
package com.jalredex.scancode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lannora.scancode.R;
import com.google.zxing.ResultPoint;
import com.jalredex.scancode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 1L;
    private static final int OPAQUE = 0xFF;
    private static final String TAG = "log";
    private static final int SPEEN_DISTANCE = 10;
    // 四个边角对应的长度
    private int screenRate = 16;

    // 边角的宽度
    private int cornerWidth = 2;
    // 扫描框中的中间线的宽度和padding值
    private int middleLineWidth = 22;
    private int middleLinePadding = 1;
    // 边框宽度
    private int borderLineWidth = 1;
    // 画笔对象
    private Paint paint;
    private static final int TEXT_PADDING_TOP = 30;
    private static final int TEXT_SIZE = 13;
    /**
     * Static, so all instances share it, and each constructor overwrites it with its own context's
     * density.
     */
    private static float density;
    private int slideTop;
    private int slideBottom;
    private final int maskColor;

    private final int resultColor;
    private final int resultPointColor;
    private Bitmap resultBitmap;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private int margin = 1;
    /**
     * Set true on the first draw that has a frame, so slideTop and slideBottom are seeded only
     * once; later changes to the framing rectangle do not reseed them.
     */
    boolean isFirst;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        screenRate = (int) (screenRate * density);
        // The casts truncate: at density 1.5, cornerWidth becomes 3 px, but middleLinePadding and
        // margin become 1 px.
        cornerWidth = (int) (cornerWidth * density);
        middleLineWidth = (int) (middleLineWidth * density);
        middleLinePadding = (int) (middleLinePadding * density);
        borderLineWidth = (int) (borderLineWidth * density);
        margin = (int) (margin * density);
        // 初始化画笔
        paint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //中间的扫描框，你要修改扫描框的大小，去CameraManager里面修改
        Rect frame = CameraManager.get().getFramingRect();
        // Nothing is drawn while there is no framing rectangle, and no redraw is scheduled from
        // this path.
        if (frame == null) {
            return;
        }
        if (!isFirst) {
            isFirst = true;
            slideTop = frame.top;
            slideBottom = frame.bottom;
        }
        //获取画布的宽和高
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制扫描框外的阴影部分
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        // 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom bands use frame.right + 1 and frame.bottom + 1, so on those sides
        // the mask starts one pixel outside the frame edge.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // In result mode no delayed invalidate is posted, so the animation stops until
        // drawViewfinder clears resultBitmap.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制扫描框下面的字
            paint.setColor(Color.argb(75, 0xFF, 0xFF, 0xFF));
            paint.setTextSize(TEXT_SIZE * density);
            paint.setStrokeWidth(3.0f);
            paint.setTextAlign(Paint.Align.CENTER);
            String  strAlert=getResources().getString(R.string.scan_text);
            // With Align.CENTER, the x passed to drawText is the text's centre, and the y is its
            // baseline, TEXT_PADDING_TOP dp below the frame.
            int nVertPos=frame.centerX();
            float nHorzPos=frame.bottom + (TEXT_PADDING_TOP * density);
            canvas.drawText(strAlert, nVertPos, nHorzPos, paint);
            // 绘制扫描框边角
            paint.setColor(Color.WHITE);
            // Each corner is two white bars, one horizontal and one vertical, cornerWidth thick
            // and margin px outside the frame. At density 2 (screenRate 32, cornerWidth 4, margin
            // 2), the top-left horizontal bar spans x from left − 6 to left + 32 and y from top −
            // 6 to top − 2.
            canvas.drawRect(frame.left - cornerWidth - margin, frame.top - cornerWidth - margin, frame.left + screenRate,
                    frame.top - margin, paint);
            canvas.drawRect(frame.left - cornerWidth - margin, frame.top - margin, frame.left - margin, frame.top
                    + screenRate, paint);
            canvas.drawRect(frame.right - screenRate, frame.top - cornerWidth - margin, frame.right + cornerWidth + margin,
                    frame.top - margin, paint);
            canvas.drawRect(frame.right + margin, frame.top - margin, frame.right + cornerWidth + margin, frame.top
                    + screenRate, paint);

            canvas.drawRect(frame.left - cornerWidth - margin, frame.bottom + margin, frame.left + screenRate,
                    frame.bottom + cornerWidth + margin, paint);
            canvas.drawRect(frame.left - cornerWidth - margin, frame.bottom - screenRate, frame.left - margin,
                    frame.bottom + margin, paint);

            canvas.drawRect(frame.right - screenRate, frame.bottom + margin, frame.right + cornerWidth + margin,
                    frame.bottom + cornerWidth + margin, paint);
            canvas.drawRect(frame.right + margin, frame.bottom - screenRate, frame.right + cornerWidth + margin,
                    frame.bottom + margin, paint);

            paint.setColor(Color.WHITE);
            // The border lines sit exactly on the frame edges, drawn with a stroke of
            // borderLineWidth px.
            paint.setStrokeWidth(borderLineWidth);
            canvas.drawLine(frame.left, frame.top, frame.right, frame.top, paint);
            canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, paint);
            canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom, paint);
            canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, paint);

            // Move the scan line and only repaint the framing rectangle on the next update
            canvas.clipRect(0, frame.top - 1, width, frame.bottom + 1);
            // Each draw moves slideTop down SPEEN_DISTANCE px and wraps it back to frame.top once
            // it reaches 500 px below the frame.
            slideTop += SPEEN_DISTANCE;
            if (slideTop >= frame.bottom + 500) {
                slideTop = frame.top;
            }

            Bitmap roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line);
            // The line drawable is scaled to the frame width minus middleLinePadding on each side,
            // with a height of middleLineWidth.
            Bitmap newbm = Bitmap.createScaledBitmap(roundBitmap, frame.right - frame.left - middleLinePadding * 2,
                    middleLineWidth, true);
            // The line's top is drawn at slideTop + middleLineWidth/2 − frame height. With top
            // 100, bottom 400 and density 1, that is slideTop − 289. The line is visible in the
            // clip only while slideTop is about 370 to 690; outside that range it draws off-clip,
            // which leaves a gap between sweeps.
            canvas.drawBitmap(newbm, frame.left + middleLinePadding, slideTop
                    + (middleLineWidth / 2) - (frame.bottom - frame.top), null);
            // Schedules the next onDraw after ANIMATION_DELAY ms and invalidates only the frame
            // rectangle, which keeps the scan line moving.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

        }
    }

    // 清除结果图并重绘扫描框
    public void drawViewfinder() {
        // Clearing the bitmap returns onDraw to scanning mode, which restarts the
        // delayed-invalidate loop.
        resultBitmap = null;
        invalidate();
    }

    // 显示扫描结果图，代替实时扫描画面
    public void drawResultBitmap(Bitmap barcode) {
        // While this is set, onDraw masks with resultColor and draws the bitmap unscaled at the
        // frame's top-left corner.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

}
