/*
 * Starts the video play screen for the id from the held content. When no content is held, a null
 * id is passed through unchanged.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.xunbaozl.module.videoModule.VideoPlayActivity;

/**
 * <p>视频播放跳转</p>
 */
public class VideoPlayDetailAction extends DetailAction {

    public VideoPlayDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        VideoPlayActivity.toThisActivity(getContext(), getDetailId());
    }
}
