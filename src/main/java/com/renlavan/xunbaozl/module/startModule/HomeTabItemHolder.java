/*
 * Holds the panel, icon and label views of one bottom tab, found by id in the given activity.
 */
package com.renlavan.xunbaozl.module.startModule;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeTabItemHolder {
    public ImageView imageView;
    public LinearLayout panel;
    public TextView textView;
    
    public HomeTabItemHolder(Activity act, int panelId, int imageId, int textId) {
        init(act, panelId, imageId, textId);
    }

    /**
     * An id of 0 or less skips that view and leaves its field null. Any positive panel id casts
     * the activity to View.OnClickListener, which throws ClassCastException if the activity does
     * not implement it.
     */
    public void init(Activity act, int panelId, int imageId, int textId) {
        if (panelId > 0) {
            panel = (LinearLayout) act.findViewById(panelId);
            panel.setOnClickListener((View.OnClickListener) act);
        }
        if (imageId > 0) imageView = (ImageView) act.findViewById(imageId);
        if (textId > 0) textView = (TextView) act.findViewById(textId);
    }

}
