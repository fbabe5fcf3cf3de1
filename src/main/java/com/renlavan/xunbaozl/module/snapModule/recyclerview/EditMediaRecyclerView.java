/*
 * Shows the editable, reorderable list of media items for a release. The list and the adapter both
 * come from the shared ReleaseService, so every instance works on the same list. Once an adapter
 * is built, it is stored back in the service and reused. addMedia appends an item, copies upload
 * progress from an earlier item with the same image path, may show a guide prompt, and for release
 * types 0 and 3 moves empty text items to the end. Drag handles on items start ItemTouchHelper
 * drags through the adapter's start-drag listener.
 */
package com.renlavan.xunbaozl.module.snapModule.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.adapter.MediaAdapter;
import com.renlavan.twbase.adapter.NewMediaAdapter;
import com.renlavan.twbase.adapter.OldMediaAdapter;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.callback.callback.ItemTouchHelperCallback;
import com.renlavan.twbase.recyclerview.RecyclerViewLayout;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.prompt.PromptView;

import java.util.ArrayList;
import java.util.List;

public class EditMediaRecyclerView extends RecyclerViewLayout {

    private static final String TAG = "EditMediaRecyclerView";

    private MediaAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * The list held by ReleaseService. Changes made here are seen by the adapter and by any other
     * holder of the service.
     */
    private List<Media> mediaList;


    /**
     * 是否第一次添加媒体内容
     */
    private boolean isFirstAdd = true;

    public EditMediaRecyclerView(Context context) {
        super(context);
        init();
    }

    public EditMediaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    @SuppressWarnings("unchecked")
    private void init() {
        ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setItemAnimator(new FadeInUpAnimator());//设定item的动画效果
        setBackgroundResource(R.color.white);
        mediaList = releaseService.getMediaList();
        MediaAdapter mediaAdapter = releaseService.getMediaAdapter();
        // No adapter is cached yet, so the release type stored in preferences picks one: types 0
        // and 3 get the new adapter, any other type the old one. The choice then stays for later
        // instances through the service.
        if(mediaAdapter == null){
            int type = SharePerferenceHelper.getReleaseType();
            if(type == 0 || type == 3){//新接口
                mediaAdapter = new NewMediaAdapter(getContext(), mediaList, this);
            }else{//老接口
                mediaAdapter = new OldMediaAdapter(getContext(), mediaList, this);
            }
            releaseService.setMediaAdapter(mediaAdapter);
        }
        mAdapter = mediaAdapter;
        setAdapter(mAdapter);//设定适配器
        // Must run after setAdapter, because both the drag binding and the start-drag listener use
        // mAdapter.
        initDrag();
    }

    public void addMedia(Media media){
        // If the service gave no list, the call does nothing.
        if(mediaList != null){
            //添加的时候检查当前媒体是否存在，若存在将它的uploadProgress拷贝到新的上面
            checkMediaAlreadyUpload(media);
            mediaList.add(media);
            checkPromptView(media.getType());
            //如果是第一项则直接对整个适配器更新数据
            if(mediaList.size() == 1){
                mAdapter.notifyDataSetChanged();
            }else{
                //插入最后一项
                mAdapter.notifyItemInserted(mediaList.size() - 1);
                // Called only when the list already had items, after the insert is announced. For
                // types 0 and 3 it may rebuild the list and refresh it in full again.
                checkEmptyTextView();
                //列表滚动到最后一项
                scrollToPosition(mediaList.size() - 1);
            }
        }
    }

    /**
     * 发布类型为0且第一次添加，或发布类型为3时，重建空文字item
     */
    private void checkEmptyTextView() {
        int releaseType = SharePerferenceHelper.getReleaseType();
        // Type 0 rebuilds only on its first call, because isFirstAdd is then cleared. Type 3
        // rebuilds on every call. Any other type returns without change.
        if((releaseType == 0 && isFirstAdd)){
        }else if(releaseType == 3){
        }else {
            return;
        }
        changeEmptyTextView(releaseType);
        isFirstAdd = false;
    }

    /**
     * 把空文字item移到列表末尾
     */
    private void changeEmptyTextView(int type) {
        // Example with type 3 and list [text "a", empty text, image]: the empty text item is
        // removed and a fresh one appended, giving [text "a", image, empty text]. With no empty
        // text item at all, one new empty text item is still appended.
        List<Media> emptyTextMedias = new ArrayList<>();
        //把所有空的文字Item找出来
        for(int i = 0; i < mediaList.size(); i++){
            Media media = mediaList.get(i);
            if(media.getType() == 0 && StringUtils.isEmpty(media.getDesc())){
                emptyTextMedias.add(media);
            }
        }
        //全部移除空文字item
        for(Media m : emptyTextMedias){
            // Each collected item is removed and later replaced by a new Media of type TEXT, so
            // only the type carries over.
            mediaList.remove(m);
        }
        //新建相同数量的空文字item插入
        for(int i = 0 ; i < emptyTextMedias.size(); i++){
            Media media = new Media(Media.Type.TEXT.ordinal());
            mediaList.add(media);
        }
        //发布类型为3且没有空文字item时，添加一个空文字视图
        if(type == 3 && emptyTextMedias.size() == 0){
            Media media = new Media(Media.Type.TEXT.ordinal());
            mediaList.add(media);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 检查是否显示提示框
     */
    private void checkPromptView(int type) {
        int releaseType = SharePerferenceHelper.getReleaseType();
        // The guide shows only for release types other than 0 and 3. The media type (0 text, 1
        // image, 2 video) picks the image from imgResIds, which checkPrompt gets along with the
        // guide_move_media key. The cast requires the view's context to be a BaseActivity.
        if(releaseType != 0 && releaseType != 3){
            int[] imgResIds = new int[]{
                    R.drawable.guide_move_text, R.drawable.guide_move_img, R.drawable.guide_move_video
            };
            PromptView promptView = new PromptView((BaseActivity)getContext());
            promptView.checkPrompt(FirstPromptUtil.Prompt.guide_move_media, imgResIds[type]);
        }
    }

    /**
     * 检查媒体是否已经存在，若在发布界面存在此媒体，则要把上一次的处理进度设置到新的上面
     */
    private void checkMediaAlreadyUpload(Media media) {
        // Runs before the new item is added, so it compares only with items already in the list.
        // If several items match by image path, the last match's progress wins.
        if(mediaList != null){
            for(Media m : mediaList){
                if(StringUtils.equals(m.getImagePath(), media.getImagePath())){
                    media.setUploadProgress(m.getUploadProgress());
                }
            }
        }

    }

    /**
     * 初始化条目拖拽
     */
    public void initDrag() {
        //实例化拖拽的实现类，并完成拖拽的绑定
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // mRecycler is the inner RecyclerView from RecyclerViewLayout, the one that holds the
        // items.
        mItemTouchHelper.attachToRecyclerView(mRecycler);

        //设置开始拖拽的监听器
        mAdapter.setOnDragStartListener(new UltimateViewAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder fragmentMainViewHolder) {
                LogUtils.d(TAG, "onStartDrag()");
                // Passes the holder the adapter reports to ItemTouchHelper, which then moves it
                // with the user's finger.
                mItemTouchHelper.startDrag(fragmentMainViewHolder);
            }
        });

    }
}
