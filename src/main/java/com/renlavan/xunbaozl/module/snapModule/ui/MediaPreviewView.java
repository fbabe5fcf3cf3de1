package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.ui.MediaView;

/**
 * Read-only view of one media (text, image, video or the tags) in the release preview and on
 * the goods detail; subclasses inflate their layout with mInflater and fill it in initData.
 */
public abstract class MediaPreviewView extends MediaView {

    public MediaPreviewView(Context context) {
        super(context);
    }

    public MediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Position of this view's media in the whole media list; -1 when it is not in it.
     */
    public int getMediaIndex() {
        return getMediaList() == null ? -1 : getMediaList().indexOf(media);
    }
}
