package com.renlavan.twbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerAndZoomTest {

    @Test
    public void pickerMovesOneRowPerRowDraggedStopsAtTheEndsAndReportsOnRelease() {
        ScrollerNumberPicker picker = new ScrollerNumberPicker(RuntimeEnvironment.getApplication());
        picker.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        picker.setDefault(1);
        layout(picker, 100, 250); // five rows of 50px
        final String[] ended = new String[1];
        picker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ended[0] = id + text;
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        // Dragging up 60px passes more than half a row: the next item.
        drag(picker, 100, 40);
        assertEquals("2c", ended[0]);
        // Far down: stops at the first item.
        drag(picker, 0, 400);
        assertEquals("0a", ended[0]);
        // Less than half a row keeps the selection.
        drag(picker, 100, 80);
        assertEquals("0a", ended[0]);
    }

    @Test
    public void cropImageAlwaysCoversTheBoundBox() {
        ZoomImageView zoom = new ZoomImageView(RuntimeEnvironment.getApplication());
        zoom.setImageBitmap(Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888));
        layout(zoom, 100, 100);
        zoom.setBoundWidth(80);
        zoom.setBoundHeight(60);
        // The 50x40 image is smaller than the 80x60 box: scaled up to cover it.
        zoom.checkCenterScale(80, 60);
        zoom.checkBorderAndCenterWhenScale();
        zoom.updateMatrix();
        assertEquals(1.6f, zoom.getScale(), 0.001f);
        assertCovers(zoom.getMatrixRectF());

        // Dragged far to the right and down: pulled back to the box's edges.
        long t = SystemClock.uptimeMillis();
        zoom.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        zoom.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
        RectF rect = zoom.getMatrixRectF();
        assertCovers(rect);
        assertEquals(10f, rect.left, 0.01f);
        assertEquals(20f, rect.top, 0.01f);
    }

    private static void assertCovers(RectF rect) {
        // The box is 80x60 centred in 100x100: (10,20)-(90,80).
        assertTrue(rect.toString(), rect.left <= 10.01f && rect.right >= 89.99f);
        assertTrue(rect.toString(), rect.top <= 20.01f && rect.bottom >= 79.99f);
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }
}
