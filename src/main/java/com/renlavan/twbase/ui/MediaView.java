/*
 * Base view for one section of a post being edited. It holds the Media it shows, the whole list
 * that section belongs to, and a listener that decides whether a deletion goes ahead. A subclass
 * calls delete to ask for removal, and deleteOk is the hook it overrides to clean up once removal
 * is confirmed.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.snapModule.Media;

import java.util.List;

/**
 * 发布内容中一段媒体(文字/图片/视频)的view基类.
 * 持有当前media及所在的整个media列表; 删除先交给OnDeleteMediaListener确认
 */
public class MediaView extends LinearLayout {

    protected Media media;
    protected LayoutInflater mInflater;
    private List<Media> mediaList;
    private OnDeleteMediaListener onDeleteMediaListener;

    public MediaView(Context context) {
        super(context);
        init();
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        // Full width rows; a caller that sets its own params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initData(Media media) {
        // Only stores the reference; nothing is redrawn here.
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setMediaList(List<Media> mediaList) {
        // The list is kept by reference, so edits made through getMediaList change the caller's
        // list too.
        this.mediaList = mediaList;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setOnDeleteMediaListener(OnDeleteMediaListener onDeleteMediaListener) {
        this.onDeleteMediaListener = onDeleteMediaListener;
    }

    /**
     * 请求删除: 由监听者确认后再调用deleteOk. 没有监听者时不删除
     */
    protected void delete() {
        if (onDeleteMediaListener != null) {
            // The listener receives this view, so it can reach both the media and the list.
            onDeleteMediaListener.onDelete(this);
        }
    }

    /**
     * 删除已确认, 子类在此清理自己的数据
     */
    public void deleteOk() {
    }

    public interface OnDeleteMediaListener {
        void onDelete(MediaView view);
    }
}
