/*
 * A plain RecyclerView that lists media items read-only, vertically, with a fade-in animator.
 * Whether images can be previewed comes from the canPreviewImage XML attribute or from the boolean
 * constructor, and initData passes that flag to the adapter it builds.
 */
package com.renlavan.xunbaozl.module.snapModule.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.adapter.MediaPreviewAdapter;

import java.util.List;

public class PreviewMediaRecyclerView extends RecyclerView {

    private List<Media> mediaList;

    private MediaPreviewAdapter mAdapter;

    private boolean mCanPreviewImage;

    public PreviewMediaRecyclerView(Context context) {
        // Passing null attrs skips the attribute read, so image preview stays off.
        this(context, null);
    }

    public PreviewMediaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PreviewMediaRecyclerView);
            // Read with a default of false. When attrs is null, the flag stays false.
            mCanPreviewImage = ta.getBoolean(R.styleable.PreviewMediaRecyclerView_canPreviewImage, false);
            ta.recycle();
        }
    }

    public PreviewMediaRecyclerView(Context context, boolean canPreviewImage) {
        super(context);
        init();
        mCanPreviewImage = canPreviewImage;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setItemAnimator(new FadeInUpAnimator());//设定item的动画效果
    }


    /**
     * A null list keeps any earlier adapter. Any other call builds a new adapter with the current
     * flag, so the flag must be set before this call.
     */
    public void initData(List<Media> mediaList){
        if(mediaList != null){
            this.mediaList = mediaList;
            mAdapter = new MediaPreviewAdapter(getContext(), this.mediaList, mCanPreviewImage);
            setAdapter(mAdapter);//设定适配器
        }
    }

}
