package com.renlavan.xunbaozl.module.snapModule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.PreviewMediaRecyclerView;
import com.renlavan.xunbaozl.module.snapModule.ui.TagMediaPreviewView;

/**
 * 预览: the post being written as it will be shown, its media in order and its tags.
 */
public class MediaPreviewActivity extends ToolbarActivity {

    private PreviewMediaRecyclerView rv_preview;
    private TagMediaPreviewView tagPreview;

    public static void toThisActivity(Context context) {
        context.startActivity(new Intent(context, MediaPreviewActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_media_preview);
    }

    @Override
    protected void initUI() {
        rv_preview = (PreviewMediaRecyclerView) findViewById(R.id.rv_preview);
        tagPreview = (TagMediaPreviewView) findViewById(R.id.tagPreview);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.preview));
        ReleaseService rService = serviceLocator.getInstance(ReleaseService.class);
        rv_preview.initData(rService.getMediaList());
        tagPreview.initData(null);
    }
}
