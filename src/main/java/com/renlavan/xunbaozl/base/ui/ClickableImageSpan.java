/*
 * ImageSpan built from a Drawable whose subclasses must define what a click on the widget does.
 */
package com.renlavan.xunbaozl.base.ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan {
    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }
 
    public abstract void onClick(View widget);
}
