package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.xunbaozl.R;

/**
 * Bottom bar of the media editor: add text, image or video, and preview. Each button carries its
 * Media.Type as its tag and reports it to the listener.
 */
public class MediaBottomLayout extends LinearLayout implements View.OnClickListener {

    public interface OnMediaButtonClickListener {
        void onMediaButtonClick(Media.Type type);
    }

    private OnMediaButtonClickListener onMediaButtonClickListener;

    public MediaBottomLayout(Context context) {
        this(context, null);
    }

    public MediaBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ui_normal_post_bottom, this);
        initItem(R.id.llText, Media.Type.TEXT);
        initItem(R.id.llImage, Media.Type.IMAGE);
        initItem(R.id.llVideo, Media.Type.VEDIO);
        initItem(R.id.llPreview, Media.Type.PREVIEW);
        // Tags and reminded users belong to the release form, not to the media.
        findViewById(R.id.llTag).setVisibility(View.GONE);
        findViewById(R.id.llAtUser).setVisibility(View.GONE);
    }

    private void initItem(int id, Media.Type type) {
        View item = findViewById(id);
        item.setTag(type);
        item.setOnClickListener(this);
    }

    public void setOnMediaButtonClickListener(OnMediaButtonClickListener onMediaButtonClickListener) {
        this.onMediaButtonClickListener = onMediaButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onMediaButtonClickListener != null) {
            onMediaButtonClickListener.onMediaButtonClick((Media.Type) v.getTag());
        }
    }
}
