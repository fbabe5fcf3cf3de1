/*
 * Collects a text comment and optional cropped images for an order and submits them together as an
 * evaluation. The image grid reads its picture list from the shared ReleaseService, and it is
 * redrawn when the activity gets a new intent or a DELETE_IMAGE callback. Tapping the grid's last
 * cell opens the multi-image selector. The release menu item checks the comment, uploads any
 * cropped images through UploadHelp, and collects each returned key into postImages; once all have
 * arrived, it posts the comment with the images as JSON. A successful save posts the order-refresh
 * callback and closes the screen, and onDestroy resets the service data and unregisters the
 * callback.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.helper.UploadHelp;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ImageGridLayout;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluationActivity extends ToolbarActivity implements ImageGridLayout.OnLastImageClick {

    private static final String TAG = EvaluationActivity.class.getSimpleName();

    /** pull notifyDeleteImage when image hasCroped delelte call the activity delete the corresponding image. **/
    public static final String DELETE_IMAGE                     = "evaluationactivityDeleteImage";

    private   EditText       mEtComment;
    private   ReleaseService rService;
    private   String         mCommentDetail;
    private   UploadHelp     mUploadHelp;
    /**
     * Uploaded image records, appended in the order the upload callbacks arrive; evaluationSave
     * sends them only when the list is non-empty.
     */
    private   List<PostImage> postImages;
    /**
     * Both come from the launch intent and are null when the no-argument toThisActivity was used;
     * they then go into the save parameters as null.
     */
    private   String         postId, orderId;
    /**
     * Set from the last menu tap so that release, the upload path and the save callbacks can
     * toggle it; release relies on onOptionsItemSelected having set it first.
     */
    private   MenuItem       mReleaseItem;

    private ImageGridLayout                  imageGridLayout;

    public static void toThisActivity(Context ctx, String postId, String orderId) {
        LogUtils.i(TAG, "toThisActivity()." + ctx + ",id:" + postId + ",orderId:" + orderId);
        Intent intent = new Intent(ctx, EvaluationActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("orderId", orderId);
        ctx.startActivity(intent);
    }

    /**
     * Starts the screen without post or order extras, so both read back as null in initData.
     */
    public static void toThisActivity(Context ctx) {
        LogUtils.i(TAG, "toThisActivity().");
        Intent intent = new Intent(ctx, EvaluationActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        LogUtils.i(TAG, "initLayout()." + this);
        this.setContentView(R.layout.activity_evaluation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i(TAG, "onNewIntent().");
        super.onNewIntent(intent);
        // Redraws the grid from the service's current crop list; the new intent is not read, so
        // postId and orderId keep their earlier values.
        imageGridLayout.setImageList(null, rService.getCropImageList());
    }

    @Override
    protected void initUI() {
        LogUtils.i(TAG, "initUI()." + this);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_root);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        // The grid is built in code and appended to the root layout, so it must exist before
        // initData sets its click listener.
        imageGridLayout = new ImageGridLayout(this);
        llRoot.addView(imageGridLayout);
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData()." + this);
        // The service holds the crop list shared by the grid, the upload and the save, and
        // onDestroy resets it.
        rService = serviceLocator.getInstance(ReleaseService.class);
        twHandler.registerCallback(this, DELETE_IMAGE);

        postId = getIntent().getStringExtra("postId");
        orderId = getIntent().getStringExtra("orderId");
        LogUtils.d(TAG, "postId:" + postId + ",orderId:" + orderId);
        postImages = new ArrayList<PostImage>();

        //set listeners.
        imageGridLayout.setOnLastImageClick(this);
        mUploadHelp = new UploadHelp(this);
    }

    @Override
    public void onLastImageClick() {
        LogUtils.i(TAG, "onLastImageClick().");
        MultiImageSelectorActivity.toThisActivityForResult(this, 9, "cropedImage");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_release, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtils.i(TAG, "onOptionsItemSelected().itemId:" + item.getItemId());
        switch (item.getItemId()) {
            case R.id.action_release: {
                // Disabled while the save request runs; enabled again when the comment check or the
                // save request fails, and while images upload under their dialog (a failed upload
                // asks the user to try again).
                item.setEnabled(false);
                mReleaseItem = item;
                release();
                break;
            }
        }

        return true;
    }


    private void release() {
        LogUtils.i(TAG, "release().");
        // The comment is read once here and held in mCommentDetail, so any edits made while images
        // upload are not sent.
        mCommentDetail = mEtComment.getText().toString();
        // An empty comment stops here with a toast and re-enables the button; nothing is uploaded
        // or saved.
        if(StringUtils.isEmpty(mCommentDetail)){
            ToastUtil.showToast(getString(R.string.evaluation_empty_alert));
            mReleaseItem.setEnabled(true);
        }
        else if (needUpload()) {
            mReleaseItem.setEnabled(true);
            uploadImages();
        } else {
            evaluationSave();
        }
    }

    private boolean needUpload() {
        // True when the crop list holds at least one image; a null list counts as none.
        return rService.getCropImageList() != null && rService.getCropImageList().size() >= 1;
    }

    private void uploadImages() {
        LogUtils.i(TAG, "uploadImages().");
        // drop images of an earlier attempt so the count matches this upload
        postImages.clear();
        mUploadHelp.uploadImage(rService.getCropImageList(), new UploadHelp.UploadDetailCallBack() {
            @Override
            public void onImageUploadSuccess(int totalCount, int index, String imageKey, String path) {
                LogUtils.i(TAG, "totalCount:" + totalCount + "imageKey:" + imageKey + ",imagePath:" + path);
                // The callback index points back into the current crop list, which pairs the
                // returned key with that image's crop data.
                CropImageVO cropImageVO = ListUtils.getSafeItem(rService.getCropImageList(),index);
                PostImage postImage = new PostImage(cropImageVO,imageKey);
                LogUtils.d(TAG, "postImage:" + postImage);
                postImages.add(postImage);
                // The save starts only when the collected count equals totalCount; with three
                // images it starts on the third success, whichever order they finish in.
                if (postImages.size() == totalCount) {
                    evaluationSave();
                }
            }

            @Override
            public void onProgress(int totalCount,ArrayList<QiniuResponse> doneImage,QiNiuToken qiNiuToken) {
            }
        }, false);
    }

    private void evaluationSave() {
        LogUtils.i(TAG,"evaluationSave().");
        // Disables the button for the request, including on the upload path, where release had
        // left it enabled.
        mReleaseItem.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("postId", postId);
        params.put("commentDetail", mCommentDetail);
        // Images go as one JSON array string under imgUrl; a comment with no images leaves the key
        // out entirely.
        if (postImages!=null && postImages.size()>0) {
            String strImages = new Gson().toJson(postImages);
            LogUtils.d(TAG, "strImages:" + strImages);
            params.put("imgUrl", strImages);
        }
        LogUtils.d(TAG, "params:" + params);
        RetrofitHelper.getApi().userOrderComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.i(TAG, "onCompleted().");
                        // Posts the callback under the order-refresh key so its listeners can
                        // reload, then shows a fixed success toast and finishes.
                        twHandler.postCallback("OrderActivity_refresh");
                        ToastUtil.showToast("评价成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError().", e);
                        ToastUtil.showToast(e.getMessage());
                        // Re-enables the button for another try; a retry uploads the images again,
                        // because release checks the crop list, not postImages.
                        mReleaseItem.setEnabled(true);
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.i(TAG, "onNext().s:" + s);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, "onDestroy().");
        super.onDestroy();
        // Clears the shared release data once this screen goes away, after the base class has
        // finished its teardown.
        rService.resetData();
        twHandler.unRegisterCallback(this, DELETE_IMAGE);
    }


    @Override
    public void onTWSyncCalled(String ulID, Bundle aoReceiveData) {
        super.onTWSyncCalled(ulID, aoReceiveData);

        // delete crop image.
        if(StringUtils.equals(ulID,DELETE_IMAGE)){
            imageGridLayout.setImageList(null, rService.getCropImageList());
        }
    }
}
