/*
 * Image view that keeps one Matrix for the drawable's scale and offset and lets the user change it
 * by pinching, dragging and double-tapping. Each gesture edits the matrix, then
 * checkBorderAndCenterWhenScale pulls the image back against the centred box, then updateMatrix
 * hands the matrix to the view. scaleTo, checkCenterScale and checkBorderAndCenterWhenScale change
 * only the matrix, so callers finish with updateMatrix. In pager mode fitInView sets initScale and
 * minScale from the view size, and each down event decides whether the parent may take the drag.
 * Pinching stays between minScale and four times initScale.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、拖动、双击缩放的ImageView.
 * 裁剪时: 图片必须始终盖住居中的裁剪框(boundWidth x boundHeight);
 * 在ViewPager中(setPager): 图片先适配view大小, 放大后拖动才不交给ViewPager
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    /**
     * 最小缩放比例
     */
    private float minScale = 1f;
    /**
     * 初始缩放比例, 双击在它与它的2倍之间切换
     */
    private float initScale = 1f;
    /**
     * Size of the centred box the image must cover; 0 means that side of the whole view is used.
     */
    private int boundWidth;
    private int boundHeight;
    private boolean isPager;
    /**
     * setPager(true) before layout: the fit waits for the view size.
     */
    private boolean needFit;

    private ZIVClick zivClick;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Last centre of the active pointers in view coordinates; ACTION_MOVE translates by the change
     * from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Pointer count seen at the previous event; set to 0 on up or cancel so the next gesture
     * starts fresh.
     */
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix passed in updateMatrix instead of
        // fitting the drawable itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                // The clamp applies to the total scale, not the step: at scale 3.8 with initScale
                // 1, a factor 1.2 would give 4.56, so target becomes 4 and postScale applies 4/3.8
                // around the fingers' focus.
                float target = Math.max(minScale, Math.min(getMaxScale(), scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkBorderAndCenterWhenScale();
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (zivClick != null) {
                    zivClick.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return true;
                }
                // Zoomed in: back to the initial scale; otherwise twice that, around the tap.
                float target = getScale() > initScale * 1.01f ? initScale : initScale * 2;
                // Dividing by the current scale turns the wanted absolute scale into a relative
                // factor; e.g. scale 1 and initScale 1 give target 2 and factor 2 around the tap.
                // The 1.01 margin treats float noise just above initScale as not zoomed.
                float factor = target / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                checkBorderAndCenterWhenScale();
                updateMatrix();
                return true;
            }
        });
    }

    private float getMaxScale() {
        // E.g. 4 when initScale is 1, or 2.4 after fitInView set it to 0.6.
        return initScale * 4;
    }

    public float getScale() {
        matrix.getValues(matrixValues);
        // Reads only the X scale; every scaling here passes equal X and Y factors, so both agree.
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Does not rescale the current image; the limit applies from the next pinch.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Also moves the pinch maximum (four times this) and the double-tap targets.
     */
    public void setInitScale(float initScale) {
        this.initScale = initScale;
    }

    public void setBoundWidth(int boundWidth) {
        this.boundWidth = boundWidth;
    }

    public void setBoundHeight(int boundHeight) {
        this.boundHeight = boundHeight;
    }

    public void setZivClick(ZIVClick zivClick) {
        this.zivClick = zivClick;
    }

    /**
     * 图片所在ViewPager: 图片缩放到正好放进view并居中
     */
    public void setPager(boolean isPager) {
        this.isPager = isPager;
        // The fit is applied right away when the view already has a width; otherwise onLayout
        // applies it.
        needFit = isPager;
        if (getWidth() > 0) {
            fitInView();
        }
    }

    /**
     * 图片在view中的显示区域
     */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Mapping the intrinsic bounds through the matrix gives the on-screen rectangle;
            // without a drawable the result is an empty rect at 0,0.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 缩放到指定比例(以view中心为轴)
     */
    public void scaleTo(float scale) {
        // Relative factor, so the result is the absolute scale asked for; e.g. going from 0.5 to
        // 1.5 is a factor of 3.
        float factor = scale / getScale();
        matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * 图片小于w x h的框时放大到刚好盖住它
     */
    public void checkCenterScale(int w, int h) {
        RectF rect = getMatrixRectF();
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        // The larger ratio covers both sides: a 200x400 image and a 300x300 box give max(1.5,
        // 0.75) = 1.5, making it 300x600. An image already covering the box gives 1 or less and is
        // left alone.
        float factor = Math.max(w / rect.width(), h / rect.height());
        if (factor > 1f) {
            matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /**
     * 移动图片: 比框大的方向上不留出框内空白, 比框小的方向上居中.
     * 框为view中居中的boundWidth x boundHeight, 未设置时为整个view
     */
    public void checkBorderAndCenterWhenScale() {
        RectF rect = getMatrixRectF();
        float boxWidth = boundWidth > 0 ? boundWidth : getWidth();
        float boxHeight = boundHeight > 0 ? boundHeight : getHeight();
        float boxLeft = (getWidth() - boxWidth) / 2f;
        float boxTop = (getHeight() - boxHeight) / 2f;
        float dx = 0;
        float dy = 0;
        // Example: view 1080 wide with box 800, so boxLeft is 140; an image spanning 200 to 1200
        // leaves a gap at the left, so dx = -60 moves its left edge to 140.
        if (rect.width() >= boxWidth) {
            if (rect.left > boxLeft) {
                dx = boxLeft - rect.left;
            } else if (rect.right < boxLeft + boxWidth) {
                dx = boxLeft + boxWidth - rect.right;
            }
        } else {
            // Narrower than the box: centred on the view, which is also the box centre.
            dx = getWidth() / 2f - rect.centerX();
        }
        if (rect.height() >= boxHeight) {
            if (rect.top > boxTop) {
                dy = boxTop - rect.top;
            } else if (rect.bottom < boxTop + boxHeight) {
                dy = boxTop + boxHeight - rect.bottom;
            }
        } else {
            dy = getHeight() / 2f - rect.centerY();
        }
        matrix.postTranslate(dx, dy);
    }

    public void updateMatrix() {
        setImageMatrix(matrix);
    }

    private void fitInView() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Cleared only once a drawable with a real size exists, so a fit asked for before the
        // image loads is retried on a later layout.
        needFit = false;
        // The smaller ratio fits the whole image: a 2000x1000 image in a 1000x1500 view gives
        // min(0.5, 1.5) = 0.5, a 1000x500 result with 500 px above and below.
        float scale = Math.min(getWidth() * 1f / d.getIntrinsicWidth(), getHeight() * 1f / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        // The fitted scale becomes the pinch floor and the base for double-tap and the 4x maximum.
        initScale = scale;
        minScale = scale;
        updateMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the fit that setPager deferred, once the view has a size.
        if (needFit && getWidth() > 0) {
            fitInView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector reports as handled, such as the down of a double tap, stop
        // here and reach neither the pinch detector nor the drag code.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // The drag follows the centre of all pointers; a change in pointer count restarts it.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Example: one finger at (100,100), then a second at (300,100), moves the centre to
        // (200,100); resetting the last point there keeps that jump from dragging the image 100
        // px.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // In a pager only a zoomed-in image keeps the drag from the pager.
                if (isPager && getParent() != null) {
                    // At or just above initScale the parent may intercept, so a swipe pages; once
                    // zoomed in, the drag stays with this view.
                    getParent().requestDisallowInterceptTouchEvent(getScale() > initScale * 1.01f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    // Each move is re-clamped, so dragging past an edge leaves the image against
                    // the box.
                    checkBorderAndCenterWhenScale();
                    updateMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Makes the next event restart the drag centre.
                lastPointerCount = 0;
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    public interface ZIVClick {
        void onSingleClick();
    }
}
