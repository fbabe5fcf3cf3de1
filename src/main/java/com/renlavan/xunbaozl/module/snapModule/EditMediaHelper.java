/*
 * Carries out the media-editing actions of a release screen for the activity and recycler view it
 * is given. Picked image paths arrive through onNewIntent and are turned into image Media; when a
 * guide prompt is shown first, adding them waits for a click on it. Recorded videos come back
 * through onActivityResult and are added and then uploaded. Toolbar buttons open pickers, the
 * recorder, the tag, preview or @-user screens, or add a text block. save hands the list to the
 * shared ReleaseService and closes the screen only if it holds an image.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.adapter.MediaAdapter;
import com.renlavan.twbase.adapter.NewMediaAdapter;
import com.renlavan.twbase.adapter.OldMediaAdapter;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.QuPaiUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.prompt.PromptView;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MediaImageSelectorActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.AtUserActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.AddTagActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.MediaPreviewActivity;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.EditMediaRecyclerView;

import java.util.List;

import mabeijianxi.camera.MediaRecorderActivity;

public class EditMediaHelper implements IEditMedia{

    private static final String TAG = EditMediaHelper.class.getSimpleName();

    private BaseActivity mActivity;

    private EditMediaRecyclerView mMediaRecyclerView;

    /**
     * Release type read once in the constructor; later preference changes are not seen here.
     */
    private int mType;

    public EditMediaHelper(BaseActivity activity,EditMediaRecyclerView mediaRecyclerView) {
        mActivity = activity;
        mMediaRecyclerView = mediaRecyclerView;
        mType = SharePerferenceHelper.getReleaseType();
    }

    @Override
    public void initPromptView() {
        PromptView promptView = new PromptView(mActivity);
        promptView.checkPrompt(FirstPromptUtil.Prompt.guide_add_media, R.drawable.guide_add_media);
    }

    /**
     * The service receives the recycler's current list before checking it, so it is updated even
     * when saving is refused.
     */
    @Override
    public void save() {
        ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        releaseService.setMediaList(mMediaRecyclerView.getMediaList());
        if(releaseService.checkOneImage()){
            TWHandler.getInstance().postCallback("AddImageTextItemBar_Set_Media", null);
            mActivity.finish();
        }else {
            ToastUtil.showToast("请至少添加一张图片");
        }
    }

    /**
     * Reads the picker's result list under "select_imgs".
     */
    @Override
    public void onNewIntent(Intent intent) {
        if(intent != null){
            List<String> selectImages = intent.getStringArrayListExtra("select_imgs");
            addSelectedImages(selectImages);
        }
    }

    /**
     * For release types 1 and 2 a first-time move guide may appear; if it does, the images are
     * added only when it is clicked, so nothing is added if the prompt is dismissed another way.
     */
    public void addSelectedImages(final List<String> selectImages) {
        if(selectImages == null || selectImages.size() == 0){
            return;
        }
        if(mType == 1|| mType == 2){
            PromptView promptView = new PromptView(mActivity);
            boolean isShow = promptView.checkPrompt(FirstPromptUtil.Prompt.guide_move_media, R.drawable.guide_move_img);
            if(isShow){
                promptView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "addSelectedImages().AfterClick.");
                        addImages(selectImages);
                    }
                });
                return;
            }
        }
        addImages(selectImages);
    }

    /**
     * Each path becomes an image Media sized from the file; the adapter is refreshed once after
     * all of them are added.
     */
    private void addImages(List<String> selectImages) {
        if(selectImages == null || selectImages.size() == 0){
            return;
        }
        LogUtils.d(TAG, "addImages().");
        ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        for(String selectImage:selectImages){
            Media media = new Media(Media.Type.IMAGE.getType());
            media.setImagePath(selectImage);
            ImageUtils.setImageMediaSize(media,selectImage);
            // the crop the picker made for the photo when it was picked (OneBestCropImageRunnable)
            for (CropImageVO crop : releaseService.getCropImageList()) {
                // Crops with zero width are ignored; the loop does not stop at a match, so the
                // last matching crop is the one that applies.
                if (selectImage.equals(crop.getOriginalImagePath()) && crop.getCropWidth() > 0) {
                    media.getDataFromCrop(crop);
                }
            }
            mMediaRecyclerView.addMedia(media);
        }
        MediaAdapter adapter = (MediaAdapter) mMediaRecyclerView.getAdapter();
        adapter.updateImageView();
    }

    /**
     * Only the recorder's video result code is handled, whatever the request code was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == MediaRecorderActivity.VideoResult) {
            String mVideoPath = data.getStringExtra("videoPath");
            String mThumbPath = data.getStringExtra("imagePath");
            addVedioMedia(mVideoPath, mThumbPath);
        }
    }

    /**
     * Never asks for the soft keyboard to be hidden.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        return false;
    }

    /**
     * Adds the video with its thumbnail as the image path, then starts the upload on whichever of
     * the two adapter types is in use.
     */
    private void addVedioMedia(String newVideoPath,String newThumPath){
        Media media = new Media(Media.Type.VEDIO.ordinal());
        media.setImagePath(newThumPath);
        media.setVideoPath(newVideoPath);
        mMediaRecyclerView.addMedia(media);
        RecyclerView.Adapter adapter = mMediaRecyclerView.getAdapter();
        if(adapter instanceof OldMediaAdapter){
            ((OldMediaAdapter) adapter).uploadVideo();
        }else if(adapter instanceof NewMediaAdapter){
            ((NewMediaAdapter) adapter).uploadVideo();
        }
    }

    /**
     * Resolves the shared ReleaseService on each click; image and video launches are skipped when
     * the service says no more can be added.
     */
    @Override
    public void onMediaButtonClick(Media.Type type) {
        ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        switch (type) {
            case IMAGE: //添加图片
                if(releaseService.canAddImage()){
                    MediaAdapter adapter = (MediaAdapter) mMediaRecyclerView.getAdapter();
                    // Passes the number of images already chosen to the picker.
                    MediaImageSelectorActivity.toThisActivity(mActivity,adapter.getSelectImageSize());
                }
                break;
            case VEDIO:
                if(releaseService.canAddVedio()){
                    QuPaiUtils.showRecordPage(mActivity,(short)10);
                }
                break;
            case TAG:
                AddTagActivity.toThisActivity(mActivity, releaseService.getCustomTags(), releaseService.getTags(), true);
                break;
            case PREVIEW:
                MediaPreviewActivity.toThisActivity(mActivity);
                break;
            case ATUSER:
                AtUserActivity.toThisActivity(mActivity,1,releaseService.getAtUserVos(),11);
                break;
            // A new text block is appended directly with no other screen, flagged as new.
            case TEXT:
                Media textMedia = new Media(Media.Type.TEXT.ordinal());
                textMedia.setNew(true);
                mMediaRecyclerView.addMedia(textMedia);
                break;
        }
    }
}
