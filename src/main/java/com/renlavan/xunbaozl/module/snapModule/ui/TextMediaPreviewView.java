/*
 * Shows a text media in the preview as its plain description. The layout is inflated and its text
 * view looked up once at construction, and initData later fills it from the given media.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.xunbaozl.R;

/**
 * A text media of the preview: its paragraph as written.
 */
public class TextMediaPreviewView extends MediaPreviewView {

    private TextView tv_desc;

    public TextMediaPreviewView(Context context) {
        super(context);
        init();
    }

    public TextMediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before the lookup, since tv_desc lives inside
        // it. initData writes to tv_desc and needs it to be non-null.
        mInflater.inflate(R.layout.view_textmedia_preview, this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void initData(Media media) {
        super.initData(media);
        tv_desc.setText(media.getDesc());
    }
}
