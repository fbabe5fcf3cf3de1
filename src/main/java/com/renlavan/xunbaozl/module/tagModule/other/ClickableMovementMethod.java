/*
 * Handles touches in a tag text field by mapping the touch point to a character offset and
 * checking the spans at that offset. On release it calls the first image chip found, or else the
 * first ClickableSpan. On press it only selects a link's text. In either case it consumes the
 * event, so the cursor does not jump. Every other touch and action falls through to
 * ArrowKeyMovementMethod.
 */
package com.renlavan.xunbaozl.module.tagModule.other;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.ClickableImageSpan;

/**
 * Movement method of the tag input fields: a tap on a tag chip (a ClickableImageSpan, which has
 * no click callback of its own) or on a ClickableSpan calls its onClick; everything else moves the
 * cursor as in an ordinary edit field.
 */
public class ClickableMovementMethod extends ArrowKeyMovementMethod {

    private static ClickableMovementMethod sInstance;

    /**
     * Lazily created shared instance. The class holds no per-instance fields, so every field using
     * it can share one.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, a tap at x 120 with 16 left padding and 40 scrolled gives 144.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-length range at off finds every span that covers that offset, including
                // spans that start or end exactly there.
                ClickableImageSpan[] images = buffer.getSpans(off, off, ClickableImageSpan.class);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (images.length != 0 || links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (images.length != 0) {
                            images[0].onClick(widget);
                        } else {
                            links[0].onClick(widget);
                        }
                    } else if (links.length != 0) {
                        // On press only a link is selected, marking which span the release will
                        // click. Image chips get nothing until release.
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
