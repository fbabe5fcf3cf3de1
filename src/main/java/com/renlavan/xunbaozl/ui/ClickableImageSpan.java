/*
 * Abstract ImageSpan around a drawable; each subclass supplies the click action through onClick.
 */
package com.renlavan.xunbaozl.ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan{

    
    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }
    
    public abstract void onClick(View widget);

}
