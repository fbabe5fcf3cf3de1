/*
 * Lets the user review every post of one order and submit all the reviews in one request. The
 * OrderPost list is fetched from getCommentPostList with the order id and shown through
 * MultiEvaluationAdapter. Its rows write comments and picked images into the posts they are bound
 * to. The release menu item gathers the images of all posts, uploads them through UploadHelp and
 * stores each returned key. evaluationSave then turns each post into an EvaluationSave and posts
 * the batch as JSON. Release is re-enabled when saving fails; success broadcasts a refresh event
 * and closes the screen.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.helper.UploadHelp;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.image.CropImageNewDataCenter;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiEvaluationActivity extends RecyclerListActivity<OrderPost> {
    private static final String TAG = MultiEvaluationActivity.class.getSimpleName();
    /**
     * Toast text shown by both release and evaluationSave when there are no posts to submit.
     */
    public static final String NO_ORDER_POST_ALERT = "没有可以评价的宝贝!";
    private String mOrderId;
    /**
     * Created once and reused. getExtraRequestParam only overwrites the orderId entry.
     */
    private HashMap<String, Object> mParams;
    private UploadHelp mUploadHelp;
    /**
     * Comment submitted for any post whose comment is empty or null.
     */
    private String mDefaultEvaluation;
    /**
     * Remembered on the first release tap so later steps, some inside async callbacks, can toggle
     * it. It is null before that, which both toggling paths check for.
     */
    private MenuItem mReleaseItem;


    /**
     * Puts orderId in the intent; initData reads it into the request parameters and the save call.
     */
    public static void toThisActivity(Context ctx,String orderId) {
        LogUtils.i(TAG, "toThisActivity()." + ctx + ",orderId:" + orderId);
        Intent intent = new Intent(ctx,MultiEvaluationActivity.class);
        intent.putExtra("orderId",orderId);
        ctx.startActivity(intent);
    }

    /**
     * Starts the screen without an orderId extra, so mOrderId stays null.
     */
    public static void toThisActivity(Context ctx) {
        LogUtils.i(TAG, "toThisActivity()." );
        Intent intent = new Intent(ctx,MultiEvaluationActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Only logs. mOrderId is read once in initData and is not refreshed from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i(TAG, "onNewIntent().");
        super.onNewIntent(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        LogUtils.i(TAG, "initUI()." + this);
        getSupportActionBar().setTitle("评价");
        // Turns off pull-to-refresh; the list is loaded by the reloadData call in initData.
        mRecyclerView.enableSwipeRefresh(false);
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL+ "user/order/getCommentPostList";
    }

    @Override
    protected Type getAutoParseType() {
        // Tells the base class to parse the response as a list of OrderPost.
        return new TypeToken<List<OrderPost>>() {}.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<OrderPost> dataList) {
        return new MultiEvaluationAdapter(this,dataList);
    }

    @Override
    public HashMap<String, Object> getExtraRequestParam() {
        if (null == mParams) {
            mParams = new HashMap<>();
        }
        mParams.put("orderId",mOrderId);
        LogUtils.d(TAG, "getExtraRequestParam() returned: " + mParams);
        return mParams;
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData()."+ this);
        // Set before reloadData so the order id is already in place when the base class asks
        // getExtraRequestParam for request parameters.
        mOrderId = getIntent().getStringExtra("orderId");
        LogUtils.d(TAG, "mOrderId:" + mOrderId);

        mRecyclerView.reloadData();
        mUploadHelp = new UploadHelp(this);
        mDefaultEvaluation = getString(R.string.multi_evauation_default_text);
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
            case R.id.action_release:
                // Disabled at once against repeated taps, and stored so later steps, some in
                // callbacks, can turn it back on.
                item.setEnabled(false);
                mReleaseItem = item;
                release();
                break;
        }
        return true;

    }

    /**
     * Submits only when the list has posts. Images are uploaded first, and if no post has any
     * image the method goes straight to evaluationSave.
     */
    private void release() {
        LogUtils.i(TAG, "release().");
        final List<OrderPost> orderPosts = mRecyclerView.getDataList();
        if (orderPosts == null || orderPosts.size() < 1) {
            ToastUtil.showToast(NO_ORDER_POST_ALERT);
            enableReleaseItem();
        } else {
            final List<CropImageVO> cropImageVOs = new ArrayList<>();

            // Concatenates each post's images in list order. evaluationSave later reads the upload
            // keys back from each post's own list, so it relies on these being the same
            // CropImageVO objects.
            for (OrderPost orderPost : orderPosts) {
                ListUtils.addAllSafeItem(cropImageVOs, orderPost.getCropImageVOs());
            }
            if (cropImageVOs.size() > 0) {
                // The upload dialog covers the screen meanwhile; a failed upload asks the user to
                // try again, so release stays usable until the save request starts.
                enableReleaseItem();
                mUploadHelp.uploadImage(cropImageVOs, new UploadHelp.UploadDetailCallBack() {
                    int uploadSzie = 0;

                    @Override
                    public void onImageUploadSuccess(int totalCount, int index, String imageKey, String path) {
                        LogUtils.d(TAG, "onImageUploadSuccess() called with: " + "totalCount = [" + totalCount + "], index = [" + index + "], imageKey = [" + imageKey + "], path = [" + path + "]");
                        // The index is a position in the flattened list. Posts A with 2 images and
                        // B with 3 give 5 entries, numbered 0 to 4, so index 3 is B's second
                        // image.
                        CropImageVO cropImageVO = ListUtils.getSafeItem(cropImageVOs, index);
                        cropImageVO.setKey(imageKey);
                        // Counts successes instead of relying on index order, so the save starts
                        // once the count reaches totalCount whatever order the uploads finish in.
                        uploadSzie++;
                        if (uploadSzie >= totalCount) {
                            evaluationSave(orderPosts);
                        }
                    }

                    @Override
                    public void onProgress(int totalCount, ArrayList<QiniuResponse> doneImage, QiNiuToken token) {
                        LogUtils.d(TAG, "onProgress() called with: " + "totalCount = [" + totalCount + "], doneImage = [" + doneImage + "], token = [" + token + "]");
                    }
                }, false);
            } else {
                evaluationSave(orderPosts);
            }
        }
    }

    private void evaluationSave(final List<OrderPost> orderPosts) {
        LogUtils.i(TAG, "evaluationSave() called with: " + "orderPosts = [" + orderPosts + "]");
        // Disabled again because the upload path re-enabled it. From here on, only onError turns
        // it back on.
        if (mReleaseItem != null) {
            mReleaseItem.setEnabled(false);
        }
        if (orderPosts == null || orderPosts.size() < 1) {
            ToastUtil.showToast(NO_ORDER_POST_ALERT);
        } else{

            List<EvaluationSave> evaluationSaves = new ArrayList<>();

            for (OrderPost orderPost : orderPosts) {
                if (orderPost == null) {
                    continue;
                }
                EvaluationSave evaluationSave = new EvaluationSave();
                // Empty or null comments are replaced by the default text, so every submitted post
                // carries a comment.
                if (StringUtils.isEmpty(orderPost.getEvaluationComment())) {
                    evaluationSave.setCommentDetail(mDefaultEvaluation);
                } else {
                    evaluationSave.setCommentDetail(orderPost.getEvaluationComment());
                }
                // A post without images leaves imgUrl null, which Gson's default settings omit
                // from the JSON. Otherwise imgUrl holds a JSON array of PostImage built from each
                // image and its upload key, nested as a string inside the outer JSON.
                if (orderPost.getCropImageVOs() != null && orderPost.getCropImageVOs().size() > 0) {
                    List<PostImage> postImages = new ArrayList<>();
                    for (CropImageVO cropImageVO : orderPost.getCropImageVOs()) {
                        PostImage postImage = new PostImage(cropImageVO, cropImageVO.getKey());
                        LogUtils.d(TAG, "postImage:" + postImage);
                        postImages.add(postImage);
                    }
                    String strImages = new Gson().toJson(postImages);
                    LogUtils.d(TAG, "strImages:" + strImages);
                    evaluationSave.setImgUrl(strImages);
                }
                evaluationSaves.add(evaluationSave);
            }

                // All non-null posts go as one JSON array together with mOrderId in a single
                // request. The request runs on the io scheduler, and the callbacks run on the main
                // thread, where they touch the menu, the toasts and finish.
                String dataList = new Gson().toJson(evaluationSaves);
                LogUtils.i(TAG, "evaluationSave: datalist:" + dataList);
                RetrofitHelper.getApi().postCommentBatch(mOrderId, dataList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.i(TAG, "onCompleted() called");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failure re-enables release so the user can retry. A retry runs
                                // the whole image upload again before saving.
                                LogUtils.e(TAG, "onError: e", e);
                                ToastUtil.showToast("评价失败，请重试!");
                                enableReleaseItem();
                            }

                            @Override
                            public void onNext(String s) {
                                LogUtils.i(TAG, "onNext() called with: " + "s = [" + s + "]");
                                ToastUtil.showToast("评价成功!");
                                // Posts OrderActivity_refresh through twHandler, then closes this
                                // screen.
                                twHandler.postCallback("OrderActivity_refresh");
                                finish();
                            }
                        });

        }

    }

    private void enableReleaseItem() {
        if (mReleaseItem != null) {
            mReleaseItem.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, "onDestroy().");
        super.onDestroy();
        // Runs after the base teardown and clears every CropImageNewDataCenter instance, which
        // hold the per-post image selections that EvaluationView reads by post id.
        CropImageNewDataCenter.removeAllInsstance();
    }

    /**
     * Per-post payload that Gson serializes in evaluationSave. commentDetail holds the text, and
     * imgUrl holds a JSON string of PostImage items, or null when the post has no images.
     */
    public class EvaluationSave implements Serializable {
        private String commentDetail;
        private String imgUrl;

        public EvaluationSave() {
        }

        public EvaluationSave(String commentDetail, String imgUrl) {
            this.commentDetail = commentDetail;
            this.imgUrl = imgUrl;
        }

        public String getCommentDetail() {
            return commentDetail;
        }

        public void setCommentDetail(String commentDetail) {
            this.commentDetail = commentDetail;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

}
