/*
 * Draws a vertical wheel of strings in which the row at the centre is the selection, and turns
 * finger drags into a selected index plus a leftover pixel offset. onTouchEvent passes each move
 * to dragBy, which steps the selection each time the offset passes half a row and stops at both
 * ends. onDraw places every row from selected and dragOffset. On release the offset drops to zero,
 * so the selected row snaps to the centre. The listener hears selecting on every move and
 * endSelect once at the end. setData and setDefault both reset the offset, so the wheel starts
 * centred.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直拖动文字列表, 松手后停在最近的一项.
 * 中间一行为选中项; 拖动中回调selecting, 停下后回调endSelect
 */
public class ScrollerNumberPicker extends View {

    /**
     * 同时显示的行数(奇数, 中间一行为选中项)
     */
    private static final int SHOW_COUNT = 5;

    /**
     * Never null, because setData replaces a null argument with an empty list.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Index into dataList. On an empty list it stays 0 but is never used to read, because touches
     * are ignored and onDraw loops over no rows.
     */
    private int selected = 0;
    /**
     * Drag distance since the selected row was centred, in pixels; positive moves the rows down.
     */
    private float dragOffset = 0f;
    private float lastY;
    private OnSelectListener onSelectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float textSize;
    private final float selectedTextSize;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setData(ArrayList<String> data) {
        // The given list is kept, not copied, so later changes to it show on the next draw; the
        // selection returns to the first item.
        dataList = data == null ? new ArrayList<String>() : data;
        selected = 0;
        dragOffset = 0f;
        invalidate();
    }

    /**
     * 设置默认选中项; 超出范围时不变
     */
    public void setDefault(int index) {
        if (index >= 0 && index < dataList.size()) {
            selected = index;
            dragOffset = 0f;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float getRowHeight() {
        // Before layout the height is 0, so the suggested minimum is used instead, and the 1 px
        // floor keeps rows from collapsing. For example, a 250 px view gives 50 px rows.
        int height = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
        return Math.max(1f, height / (float) SHOW_COUNT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on and avoids calling dataList.get on an empty list.
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // A dialog's scroll parent must not take the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the last event is passed, so dragBy builds up the total
                // drag itself.
                dragBy(event.getY() - lastY);
                lastY = event.getY();
                if (onSelectListener != null) {
                    // Reports the row nearest the centre right now, which can change several times
                    // during one drag.
                    onSelectListener.selecting(selected, dataList.get(selected));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the row nearest the centre.
                dragOffset = 0f;
                invalidate();
                if (onSelectListener != null) {
                    // endSelect fires on cancel as well as on release.
                    onSelectListener.endSelect(selected, dataList.get(selected));
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by dy pixels: each full half row passed moves the selection by one, and the
     * selection stops at the first and the last item.
     */
    void dragBy(float dy) {
        float rowHeight = getRowHeight();
        dragOffset += dy;
        // With 50 px rows, a drag of +60 steps the selection up once and leaves +10. A further +20
        // gives 30, which is past 25, so it steps again and leaves -20.
        while (dragOffset > rowHeight / 2 && selected > 0) {
            selected--;
            dragOffset -= rowHeight;
        }
        // Dragging up (negative dy) moves to later items in the same way.
        while (dragOffset < -rowHeight / 2 && selected < dataList.size() - 1) {
            selected++;
            dragOffset += rowHeight;
        }
        // At either end the rows can be pulled no further than half a row.
        dragOffset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, dragOffset));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getRowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines mark the selected band, one row tall and centred.
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        for (int i = 0; i < dataList.size(); i++) {
            // Row i sits (i - selected) rows from the centre, shifted by the drag. For example,
            // with height 250, rows of 50, selected 3 and offset 10, row 4 centres at 125 + 50 +
            // 10 = 185.
            float rowCenter = centerY + (i - selected) * rowHeight + dragOffset;
            // Rows more than one row height outside the view are skipped, while rows that are
            // partly visible are still drawn.
            if (rowCenter < -rowHeight || rowCenter > getHeight() + rowHeight) {
                continue;
            }
            boolean isSelected = i == selected;
            textPaint.setTextSize(isSelected ? selectedTextSize : textSize);
            textPaint.setColor(isSelected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // drawText takes a baseline, so subtracting the midpoint of ascent and descent puts
            // the text's vertical middle on rowCenter.
            canvas.drawText(dataList.get(i), centerX, rowCenter - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    public interface OnSelectListener {
        /**
         * id is the index into the data list and text is its entry.
         */
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
