/*
 * Binds a mixed list of Evaluation rows in which each item's own view type chooses the layout and
 * the binder. Types 10 and 13 share one layout showing the avatar, text, image strip and merchant
 * reply, and type 13 also puts a head image with a price first in the strip. Type 11 is a more row
 * whose taps go to the listener, and type 12 is a title whose divider depends on the row above.
 * Types 14 and 15 use an empty layout and bind nothing. A single CommentDialog serves every row
 * through lastCommentEvaluation: a sent reply updates that item and redraws its row, and a
 * cancelled draft is kept on the item.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.Evaluation;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.CommentDialog;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluationListAdapter extends BaseRecyclerAdapter<Evaluation> implements View.OnClickListener {
    private static final String TAG = EvaluationListAdapter.class.getSimpleName();
    /**
     * Receives taps on the more row; when it is null, those taps are ignored.
     */
    private OnLoadMoreClickListener mOnLoadMoreClickListener;
    private CommentDialog mCommentDialog;
    /**
     * The item whose reply button last opened the dialog; onSend and onCancel read it, and a
     * successful reply clears it unless another row has replaced it.
     */
    private Evaluation lastCommentEvaluation;
    /**
     * 4dp converted to pixels, used as the padding between strip images.
     */
    private int mPadding;

    public EvaluationListAdapter(Context context,List<Evaluation> dataList,OnLoadMoreClickListener onLoadMoreClickListener) {
        super(context, dataList);
        mOnLoadMoreClickListener = onLoadMoreClickListener;
        mPadding = DisplayUtils.dip2px(context, 4.0F);
        // The dialog is built once and reused for every row, so the row it belongs to is carried
        // by lastCommentEvaluation.
        mCommentDialog = new CommentDialog(mContext, new CommentDialog.CommentListener() {
            @Override
            public void onSend(final String commentText) {
                LogUtils.i(TAG,"onSend().commentText:"+commentText);
                // Captures the target now so that tapping another row's reply button during the
                // request does not redirect the result.
                final Evaluation target = lastCommentEvaluation;
                RetrofitHelper.getApi().userOrderCommentReply(target.getId(),commentText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.i(TAG,"reply onCompleted().");
                                // Clears the saved draft and shows the reply locally rather than
                                // reloading the list.
                                target.setPreviewReply(null);
                                target.setMerchantReply(commentText);
                                // The position is looked up at completion time because the list
                                // may have shifted since the tap.
                                notifyItemChanged(dataList.indexOf(target));
                                // Clears the field only while it still points at this target, so a
                                // later tap on another row keeps its own target.
                                if (lastCommentEvaluation == target) {
                                    lastCommentEvaluation = null;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the item is left unchanged and no message is shown.
                                LogUtils.e(TAG,"reply onError().",e);
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                LogUtils.e(TAG,"reply onNext().bool:"+aBoolean);
                            }
                        });
            }

            @Override
            public void onCancel(String currText) {
                LogUtils.i(TAG,"onCancel().currText:"+currText);
                if(lastCommentEvaluation!=null){
                    // Keeps the unsent text on the item, so the reply button pre-fills the dialog
                    // with it the next time.
                    lastCommentEvaluation.setPreviewReply(currText);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ViewHolder viewHolder;
        switch (type) {

            // Types 10 and 13 inflate the same layout and differ only in binding; any unlisted
            // type falls back to the base adapter.
            case 11:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_evaluation_more, parent, false));
                break;

            case 12:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_evaluation_title, parent, false));
                break;

            case 13:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_evaluation_goods, parent, false));
                break;

            case 10:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_evaluation_goods, parent, false));
                break;
            case 14:
            case 15:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.empty_evaluation_goods, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, type);
                break;
        }
        LogUtils.i(TAG, "onCreateViewHolder().viewHolder:" + viewHolder + ",type:" + type);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Positions with no item use the base type; otherwise the item chooses its own layout.
        Evaluation evaluation = ListUtils.getSafeItem(dataList, position);
        if (evaluation == null) {
            type = super.getItemViewType(position);
        } else {
            type = evaluation.getViewType();
        }
        LogUtils.i(TAG, "getItemViewType().position:" + position + ",type:" + type);
        return type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogUtils.i(TAG, "onBindViewHolder().holder:" + holder + "position:" + position);
        Evaluation evaluation = ListUtils.getSafeItem(dataList, position);
        if (evaluation == null) {
            LogUtils.i(TAG, "evaluation is null.");
        } else {
            // Types 14, 15 and any other type land in default and get no binding.
            switch (evaluation.getViewType()) {
                case 11:
                    bindGoodsMoreViewHolder(holder, evaluation);
                    break;

                case 12:
                    bindShopTitleViewHolder(holder, position);
                    break;

                case 13:
                    bindShopTypeViewHolder(holder, evaluation);
                    break;

                case 10:
                    bindGoodsTypeViewHolder(holder, evaluation);
                    break;

                default:
                    break;
            }
        }
    }
    private void bindShopTitleViewHolder(ViewHolder holder ,int position) {
        LogUtils.i(TAG, "bindShopTitleViewHolder().holder:" + holder + "position:" + position);
        // Checks the previous row; the divider shows only when that row is type 10, so a title at
        // position 4 after a type 10 item at position 3 shows it.
        Evaluation evaluation = ListUtils.getSafeItem(dataList, position-1);
        if(evaluation!=null && evaluation.getViewType()==10){
            holder.getView(R.id.gray10).setVisibility(View.VISIBLE);
        }
        else {
            holder.getView(R.id.gray10).setVisibility(View.GONE);
        }
    }

    private void bindGoodsMoreViewHolder(ViewHolder holder, Evaluation evaluation) {
        LogUtils.i(TAG, "bindGoodsMoreViewHolder().");

        View moreView = holder.getView(R.id.tv_more);
        // The adapter itself is the listener, and onClick dispatches by view id.
        moreView.setOnClickListener(this);
    }

    private void bindGoodsTypeViewHolder(ViewHolder holder, Evaluation evaluation) {
        LogUtils.i(TAG, "bindGoodsTypeViewHolder().");
        onBindDefaultViewHolder(holder, evaluation);
    }

    private void bindShopTypeViewHolder(ViewHolder holder, Evaluation evaluation) {
        LogUtils.i(TAG, "bindGoodsTypeViewHolder().");
        onBindDefaultViewHolder(holder, evaluation);

        HorizonImageClickableListView horImageList = (HorizonImageClickableListView) holder.getView(R.id.hor_image_list);
        addFirstImageView(horImageList,evaluation);
    }

    private void addFirstImageView(HorizonImageClickableListView horImageList,Evaluation evaluation) {
        LogUtils.i(TAG, "addFirstImageView().");
        // Without a head image the strip stays as onBindDefaultViewHolder left it, which is hidden
        // when there are no evaluation images.
        if(evaluation==null|| evaluation.getHeadImg()==null){
            LogUtils.e(TAG,"headImg is empty.");

            return;
        }
        // A strip hidden for lack of evaluation images is shown here so that the head image can
        // appear alone.
        if(horImageList.getVisibility()!= View.VISIBLE){
            horImageList.setVisibility(View.VISIBLE);
            horImageList.setCellWidth(88);
        }
        // Removes the head image from an earlier bind of this holder so only one leading image
        // remains.
        horImageList.removeFirstImageView();
        PostEntrySquImageView imgView = new PostEntrySquImageView(mContext);
        horImageList.addFirstImageView(imgView, mPadding);
        ImageUtils.loadBabyImage(imgView,evaluation.getHeadImg(),mContext,evaluation.getPostId());
        imgView.setBottomText("￥"+evaluation.getDealPrice());
    }

    private void onBindDefaultViewHolder(ViewHolder holder, final Evaluation evaluation) {
        LogUtils.i(TAG, "onBindDefaultViewHolder().");

        ImageUtils.loadHeadImage((ImageView) holder.getView(R.id.iv_avatar), ImageUrlUtil.getUrl(evaluation.getUserImg(), ImageSizeUtils.MINI));

        TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
        tvNick.setText(evaluation.getNick());

        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        tvDate.setText(TimeUtils.getCommitTime(evaluation.getCreateAt()));

        TextView tvEvaluation = (TextView) holder.getView(R.id.tv_evaluation);
        tvEvaluation.setText(evaluation.getCommentDetail());

        HorizonImageClickableListView horImageList = (HorizonImageClickableListView) holder.getView(R.id.hor_image_list);
        horImageList.setCellWidth(88);

        List<PostImageEx> imgs = evaluation.getImgs();
        // With no images the strip is hidden and given an empty list and a no-op listener,
        // replacing what this holder showed before.
        if (imgs == null || imgs.size() < 1) {
            LogUtils.d(TAG, "imgs is empty.");
            horImageList.setVisibility(View.GONE);
            horImageList.setImageView(new ArrayList<String>(), mPadding, HorizonImageClickableListView.Type.REMOTE);
            horImageList.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {

                @Override
                public void onHorizonImageListViewImageClick(int nIndex, String imageUrl, View view) {
                }
            });
        }
        else {
            horImageList.setVisibility(View.VISIBLE);

            final ArrayList<String> urls = new ArrayList<>();
            final ArrayList<String> bigUrls = new ArrayList<>();
            // Builds two parallel lists, small images for the strip and big ones for preview, so
            // the tap index nIndex picks the matching big image.
            for (PostImageEx image : imgs) {
                String url = ImageUrlUtil.getCropedUrl(image, ImageSizeUtils.SMALLER);
                String bigUrl = ImageUrlUtil.getCropedUrl(image, ImageSizeUtils.BIG);
                urls.add(url);
                bigUrls.add(bigUrl);
            }
            LogUtils.d(TAG, "urls:" + urls);
            horImageList.setImageView(urls, mPadding, HorizonImageClickableListView.Type.REMOTE);
            horImageList.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {

                @Override
                public void onHorizonImageListViewImageClick(int nIndex, String imageUrl, View view) {
                    PreviewPicturesActivity.toThisActivity(mContext, bigUrls, nIndex);
                }
            });
        }

        Button btnComment = (Button) holder.getView(R.id.btn_comment);
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);

        String merchantReply = evaluation.getMerchantReply();
        // The reply button shows only for the merchant named on the evaluation and only while no
        // reply exists; after onSend sets the reply, the redraw hides it.
        if(UserUtils.isUserSelf(evaluation.getMerchantId()) && StringUtils.isEmpty(merchantReply)){
            btnComment.setVisibility(View.VISIBLE);
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "btnComment onClick().");
                    // Records the target for the shared dialog and pre-fills it with any draft
                    // saved on cancel.
                    lastCommentEvaluation = evaluation;
                    mCommentDialog.setCommentText(evaluation.getPreviewReply());
                    mCommentDialog.show();
                }
            });
        }
        else {
            btnComment.setVisibility(View.GONE);
        }

        // The reply line appears whenever a reply exists, prefixed with a fixed label.
        if(StringUtils.isEmpty(merchantReply)){
            tvComment.setVisibility(View.GONE);
        }
        else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText("掌柜回复：" + evaluation.getMerchantReply());
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.i(TAG, "onClick().v.id:" + v.getId());
        switch (v.getId()) {

            //加载更多商品内容监听
            case R.id.tv_more:
                LogUtils.d(TAG, "mOnLoadMoreClickListener:" + mOnLoadMoreClickListener);
                if (mOnLoadMoreClickListener != null)
                    mOnLoadMoreClickListener.onClick(v);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnLoadMoreClickListener(OnLoadMoreClickListener onLoadMoreClickListener) {
        this.mOnLoadMoreClickListener = onLoadMoreClickListener;
    }

    /**
     * Separate type so callers pass a listener meant specifically for taps on the more row.
     */
    public interface OnLoadMoreClickListener extends View.OnClickListener {
    }
}
