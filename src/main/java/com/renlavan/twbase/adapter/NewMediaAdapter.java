/*
 * Edits a post built from text, image and video Media items held in the base adapter's dataList.
 * The rows are the media items followed by one white spacer row, or a single empty-state row when
 * there are no items. Each bound MediaView reports delete requests back through onDelete. While
 * attached to a RecyclerView, the adapter listens for a network-change broadcast from TWHandler.
 * When the network is connected, it posts RxBus upload events for image paths and the first video.
 * Moving items also rebuilds ReleaseService's crop records in the new image order.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.event.UploadEvent;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.EmptyView;
import com.renlavan.twbase.ui.ImageMediaView;
import com.renlavan.twbase.ui.MediaView;
import com.renlavan.twbase.ui.NormalImageMediaView;
import com.renlavan.twbase.ui.TextMediaView;
import com.renlavan.twbase.ui.VedioMediaView;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMediaAdapter extends MediaAdapter implements MediaView.OnDeleteMediaListener,TWSyncCallback{
    private static final String TAG = NewMediaAdapter.class.getSimpleName();
    private Handler handler = new Handler();
    private List<String> imageList = new ArrayList<>();
    private View rootView;

    /**
     * getItemViewType returns Media.getType directly. So TEXT, IMAGE and VEDIO pick the right view
     * only while they equal those type values; EMPTY and WHITE are layout-only rows.
     */
    public static final int EMPTY = -1;
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int VEDIO = 2;
    public static final int WHITE = 3;

    public static final String BROADCAST_NETWORK_CHANGE = "MediaAdapter_broadcast_network_change";

    public NewMediaAdapter(Context context, List<Media> mediaList, View rootView) {
        super(context, mediaList);
        this.rootView = rootView;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with unregistration on detach, so the callback runs only while
        // the adapter is on a RecyclerView.
        TWHandler.getInstance().registerCallback(this, BROADCAST_NETWORK_CHANGE);
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        TWHandler.getInstance().unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
    }


    @Override
    public void onTWSyncCalled(String ulID, Bundle params) {
        if(BROADCAST_NETWORK_CHANGE.equals(ulID)) {
            // Broadcasts received while disconnected are ignored. Once connected, the image and
            // video upload events are posted again.
            if(NetworkUtils.isNetworkConnected()) {
                LogUtils.e("onProgress", "onTWSyncCalled");
                uploadVideo();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case EMPTY:
                EmptyView emptyView = new EmptyView(parent.getContext());
                ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(ll_param);
                viewHolder = new  ViewHolder(emptyView);
                break;
            case TEXT:
                viewHolder = new  ViewHolder(new TextMediaView(parent.getContext()));
                break;
            case IMAGE:
                // Release types 0 and 3 get NormalImageMediaView; every other type gets
                // ImageMediaView.
                if(SharePerferenceHelper.getReleaseType() == 0 || SharePerferenceHelper.getReleaseType() == 3){
                    viewHolder = new  ViewHolder(new NormalImageMediaView(parent.getContext()));
                }else {
                    viewHolder = new  ViewHolder(new ImageMediaView(parent.getContext()));
                }
                break;
            case VEDIO:
                viewHolder = new  ViewHolder(new VedioMediaView(parent.getContext()));
                break;
            case WHITE:
                View whiteView = new View(parent.getContext());
                // A 100dp white spacer row. The WHITE tag marks it, and setCanDrag(false) keeps it
                // out of drag reordering.
                ViewGroup.LayoutParams ll_param2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext,100));
                whiteView.setBackgroundResource(R.color.white);
                whiteView.setLayoutParams(ll_param2);
                whiteView.setTag(WHITE);
                viewHolder = new  ViewHolder(whiteView);
                viewHolder.setCanDrag(false);
                break;
            default:
                // Unrecognised types fall back to the base adapter's holder.
                viewHolder = super.onCreateViewHolder(parent,viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Media media = ListUtils.getSafeItem(dataList,position);
        // When no media item is returned, only an EmptyView receives content; the white spacer is
        // left as created.
        if(media != null){
            ((MediaView)holder.itemView).initData(media);
            ((MediaView)holder.itemView).setMediaList(dataList);
            ((MediaView) holder.itemView).setOnDeleteMediaListener(this);
        }else if (holder.itemView instanceof EmptyView) {
            ((EmptyView)holder.itemView).setAlert("图文并茂，辅以视频，\r\n让藏友看到更多亮点~");
            ((EmptyView)holder.itemView).setImage(R.drawable.ic_empty_default);
        }
    }

    @Override
    public void onDelete(final MediaView view) {
        if(view != null){
            int type = SharePerferenceHelper.getReleaseType();
            // For release types other than 2 and 3, a text item cannot be deleted while fewer than
            // two text items exist. Example: with one text item, the toast is shown and the method
            // returns before any dialog.
            if(type != 2&&type != 3&&view instanceof TextMediaView){
                int textCount = 0;
                for(Media m : dataList){
                    if(m.getType() == Media.Type.TEXT.getType()){
                        textCount ++ ;
                    }
                }
                if(textCount < 2){
                    ToastUtil.showToast("禁止删除");
                    return;
                }
            }
            DialogUtils.showConfirmDialog("确认删除？", view.getContext(), new DialogCallBack() {
                @Override
                public void okCallback() {
                    final Media media = view.getMedia();
                    // The index is looked up in the current list, and onItemDismiss then removes
                    // that position through the base adapter.
                    final int index = dataList.indexOf(media);
                    view.deleteOk();
                    onItemDismiss(index);
                }

                @Override
                public void cancelCallback() {

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three items, positions 0–2 use each Media's type and position 3 is the
        // WHITE spacer. A null or empty list makes position 0 EMPTY.
        if(dataList == null||dataList.size() == 0){
            return EMPTY;
        }else if(position == dataList.size()){
            return WHITE;
        }
        Media media = ListUtils.getSafeItem(dataList,position);
        if(media != null){
            return media.getType();
        }
        return EMPTY;
    }

    @Override
    public int getItemCount() {
        // Each count query also recolours rootView, gray when the list is empty and white
        // otherwise.
        if (dataList == null||dataList.size() == 0) {
            rootView.setBackgroundResource(R.color.gray_level_6);
            return 1;
        } else {
            rootView.setBackgroundResource(R.color.white);
            return dataList.size() + 1;
        }
    }


    @Override
    public void updateImageView() {
        imageList.clear();
        for (Media media : dataList) {
            // Both image and video items contribute their image path, and items with an empty path
            // are skipped.
            if ((media.getType() == Media.Type.IMAGE.ordinal()||media.getType() == Media.Type.VEDIO.ordinal()) && !StringUtils.isEmpty(media.getImagePath())
                    ) {
                imageList.add(media.getImagePath());
            }
        }
        // One event carries every collected path at once; the video event in uploadVideo fills the
        // path slot instead of the list.
        RxBus.get().post(new UploadEvent(imageList, true, null, 0));
    }

    public void uploadVideo(){
        updateImageView();
        // The image event goes out first, then an event for the first video item only.
        for(Media media : dataList){
            if(media.getType() == Media.Type.VEDIO.getType()){
                RxBus.get().post(new UploadEvent(null,true,media.getVideoPath(),1));
                break;
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that touch the spacer position, index == size, are ignored, so the spacer cannot
        // be reordered.
        if(fromPosition < dataList.size() && toPosition < dataList.size()) {
            super.onItemMove(fromPosition,toPosition);
            ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
            releaseService.flushTempData();
            List<CropImageVO> cropImageVOs = releaseService.getCropImageList();
            List<Media> imageMediaList = getImageMediaWithoutUploaded();
            List<CropImageVO> newCropImageVo = new ArrayList<>();
            // The new crop list follows the order of images in dataList after the move. Example:
            // swapping images A and B makes the crops come out as B then A.
            for (int i = 0; i < imageMediaList.size(); i++) {
                Media media = ListUtils.getSafeItem(imageMediaList,i);
                if(media == null||media.getType() != 1){
                    return;
                }
                for (int j = 0; j < cropImageVOs.size(); j++) {
                    CropImageVO cropImageVO = ListUtils.getSafeItem(cropImageVOs,j);
                    // A crop belongs to an image when its original path equals the image's path.
                    // Every crop that matches is kept.
                    if (cropImageVO != null && StringUtils.equals(cropImageVO.getOriginalImagePath(),media.getImagePath())) {
                        newCropImageVo.add(cropImageVO);
                    }
                }
            }
            cropImageVOs.clear();
            releaseService.setTempCropImageList(newCropImageVo);
            releaseService.flushTempData();
        }

    }

    @Override
    public void onItemDismiss(int position) {
        Log.d(TAG, "onItemDismiss() called with: " + "position = [" + position + "]");
        super.onItemDismiss(position);
    }


    /**
     * 获取未上传的
     * @return
     */
    private List<Media> getImageMediaWithoutUploaded(){
        List<Media> newMediaList = new ArrayList<>();
        for (Media m :dataList ) {
            if(m.getType() == Media.Type.IMAGE.ordinal()&& !StringUtils.isEmpty(m.getImagePath())) {
                newMediaList.add(m);
            }
        }
        return newMediaList;
    }
}
