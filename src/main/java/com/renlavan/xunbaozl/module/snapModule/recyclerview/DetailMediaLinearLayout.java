/*
 * Builds a vertical stack of preview views from a list of media items, one child per item, each as
 * wide as the parent and as tall as its content. initData only appends children and never clears
 * the old ones, so calling it twice shows the items twice.
 */
package com.renlavan.xunbaozl.module.snapModule.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.xunbaozl.module.snapModule.ui.ImageMediaPreviewView;
import com.renlavan.xunbaozl.module.snapModule.ui.MediaPreviewView;
import com.renlavan.xunbaozl.module.snapModule.ui.TextMediaPreviewView;
import com.renlavan.xunbaozl.module.snapModule.ui.VideoMediaPreviewView;

import java.util.List;

public class DetailMediaLinearLayout extends LinearLayout{


    public DetailMediaLinearLayout(Context context) {
        super(context);
        init();
    }

    public DetailMediaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
    }

    /**
     * A null or empty list leaves the layout unchanged.
     */
    public void initData(List<Media> medias){
        if(medias == null || medias.size() == 0)
            return;
        for(Media m : medias){
            addMedia(m);
        }
    }

    private void addMedia(Media m){
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        MediaPreviewView mediaPreviewView = null;
        // The media type code picks the preview class: 0 text, 1 image, 2 video. The new view is
        // then filled from the item by initData.
        switch (m.getType()) {
            case 0://文字
                mediaPreviewView = new TextMediaPreviewView(getContext());
                break;
            case 1://图片
                mediaPreviewView = new ImageMediaPreviewView(getContext());
                break;
            case 2://视频
                mediaPreviewView = new VideoMediaPreviewView(getContext());
                break;
        }
        mediaPreviewView.initData(m);
        addView(mediaPreviewView, ll_param);
    }
}
