/*
 * Shows one post from an order for review: its image, a title marked by post type, a comment box
 * and an image grid. It keeps the bound OrderPost in step with what the user types and picks. A
 * text watcher copies the comment into the bound post on every edit. Tapping the grid's last cell
 * opens the image selector, keyed by post id. While the view is attached, it listens through
 * TWHandler for crop-image change events carrying that key and copies the new images into the post
 * and the grid. Until initData binds a post, the watcher writes nothing and the selector does not
 * open.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.image.CropImageNewDataCenter;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ImageGridLayout;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class EvaluationView extends LinearLayout implements ImageGridLayout.OnLastImageClick,TWSyncCallback{

    private static final String TAG = EvaluationView.class.getSimpleName();
    /**
     * Shared by the watcher, initData and the sync handler. It changes only when initData gets a
     * non-null post, so a null post hides the view but leaves the previous post bound.
     */
    private OrderPost mOrderPost;
    private Context mContext;
    private EditText mEtComment;
    private LinearLayout mLlPost;
    private SquareImageView mSivPost;
    private TextView mTvTitle;
    /**
     * Key that links this view to the image selector and to CropImageNewDataCenter events. While
     * it is empty or null, tapping the last cell does nothing.
     */
    private String mPostId;
    private ImageGridLayout mImageGridLayout;
    private TWHandler mTWHandler;

    public EvaluationView(Context context) {
        this(context,null);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.d(TAG, "EvaluationView() called with: " + "context = [" + context + "], attrs = [" + attrs + "]");
        init();
    }

    /**
     * Inflates item_evaluation into this view, then appends the image grid after the existing
     * children of ll_root and routes its last-cell tap back here.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.item_evaluation, this);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_root);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mLlPost = (LinearLayout) findViewById(R.id.ll_post);
        mSivPost = (SquareImageView) findViewById(R.id.siv_post);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImageGridLayout = new ImageGridLayout(mContext);
        mImageGridLayout.setOnLastImageClick(this);
        llRoot.addView(mImageGridLayout);
        // Shared handler used to subscribe to data-change events while the view is attached.
        mTWHandler = TWHandler.getInstance();
        // The watcher writes into whichever OrderPost is bound at that moment. It writes only
        // current text, empty included, and only once a post has been bound.
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged() called with: " + "s = [" + s + "]");
                if (null != mOrderPost) {
                    mOrderPost.setEvaluationComment(s.toString());
                }
            }
        });
    }

    /**
     * Binds a post to this view, or hides the view when the post is null.
     */
    public void initData(OrderPost orderPost) {
        LogUtils.d(TAG, "initData() called with: " + "orderPost = [" + orderPost + "]");
        if (orderPost == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Assigned before setText below because setText fires the watcher. The echoed comment
            // then lands in this post and not in one bound earlier to this recycled view.
            mOrderPost = orderPost;
            mPostId = orderPost.getPostId();
            ImageUtils.loadBabyImage(mSivPost,orderPost.getPostImg());
            String title = orderPost.getPostTitle();
            // Type 1 gets the 【拍卖】 prefix and type 2 gets 【商品】. Any other type shows the bare
            // title, so type 2 with title T shows 【商品】T.
            if (orderPost.getPostType() == 1) {
                title = "【拍卖】" + title;
            } else if (orderPost.getPostType() == 2) {
                title = "【商品】" + title;
            }
            mTvTitle.setText(title);
            mEtComment.setText(orderPost.getEvaluationComment());
            mImageGridLayout.setImageBitmap(mOrderPost.getCropImageVOs());
        }

    }

    /**
     * Reads the edit box itself, not the bound post, so it returns the typed text even when no
     * post is bound.
     */
    public String getContent() {
        return mEtComment.getText().toString();
    }

    @Override
    public void onLastImageClick() {
        // Opens the selector only once a post with an id is bound. The cast requires this view's
        // context to be an Activity.
        if (!StringUtils.isEmpty(mPostId)) {
            MultiImageSelectorActivity.toThisActivityForResult((Activity)mContext,9,"newCropedImage",mPostId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow() called");
        super.onAttachedToWindow();
        // Registration here is paired with unregistration on detach, so events reach this view
        // only while it is attached.
        mTWHandler.registerCallback(this,"CropImageNewDataCenter_dataChange");
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow() called");
        super.onDetachedFromWindow();
        mTWHandler.unRegisterCallback(this,"CropImageNewDataCenter_dataChange");
    }

    /**
     * 处理异步事件
     * 观察者模式
     * {@link TWHandler}
     */
    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        Log.d(TAG, "onTWSyncCalled() called with: " + "ulID = [" + ulID + "], bundle = [" + bundle + "]");
        // Only crop-image change events whose bundle key equals this view's post id apply. The
        // data center instance for that key supplies the image list, which replaces the post's
        // list and is redrawn in the grid.
        if ("CropImageNewDataCenter_dataChange".equals(ulID) && null != bundle) {
            String key = bundle.getString("key");
            if (StringUtils.equals(mPostId,key)) {
                CropImageNewDataCenter instance = CropImageNewDataCenter.getInstance(key);
                mOrderPost.setCropImageVOs(instance.getCropImageVOs());
                mImageGridLayout.setImageBitmap(mOrderPost.getCropImageVOs());
            }
        }
    }
}
