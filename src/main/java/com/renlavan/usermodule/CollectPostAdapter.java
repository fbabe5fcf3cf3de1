/*
 * Binds favorited posts into rows showing the poster's avatar, nick, favorite time, an optional
 * description and up to three square thumbnails side by side. The constructor derives one
 * thumbnail width from the screen width so that three images and their gaps fit. initImageView
 * rebuilds the image row on every bind using that width. Tapping a row opens the post detail
 * screen for the post id.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

/**
 * 收藏的帖子列表
 */
public class CollectPostAdapter extends BaseRecyclerAdapter<PostVO> {
    private static final String TAG = CollectPostAdapter.class.getSimpleName();
    /**
     * Side length in pixels of each square thumbnail, fixed once at construction.
     */
    private int imageWidth;
    /**
     * Gap between thumbnails: 2dp converted to pixels.
     */
    private int padding;

    public CollectPostAdapter(Context mContext, List<PostVO> postVONestList) {
        super(mContext, postVONestList);
        padding = DisplayUtils.dip2px(mContext, 2.0F);
        int perDayPadding = mContext.getResources().getDimensionPixelSize(R.dimen.default_margin);
        int sumPadding = (perDayPadding * 2);
        int winWidth = DisplayUtils.getOutMetrics(mContext).widthPixels;
        // Screen width minus two gaps and two default margins, split three ways; e.g. 1080 px with
        // 6 px gaps and 48 px margins gives (1080 - 12 - 96) / 3 = 324, with any remainder dropped
        // by integer division.
        imageWidth = (winWidth - padding * 2 - sumPadding) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "]");
        View view = mInflater.inflate(R.layout.item_collect_posts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, PostVO postVO) {
        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], postVO = [" + postVO + "]");
        super.onBindViewHolder(holder, postVO);
        initCollectPosts(holder, postVO);
    }

    private void initCollectPosts(ViewHolder holder, final PostVO postVO) {
        SquareImageView ivAvatar = (SquareImageView) holder.getView(R.id.iv_avatar);
        TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        LinearLayout llImage = (LinearLayout) holder.getView(R.id.llImage);

        ImageUtils.loadHeadImage(ivAvatar, postVO.getAvatarUrl(), mContext, postVO.getUserId());
        tvNick.setText(postVO.getNick());
        tvDate.setText(TimeUtils.getCommitTime(postVO.getFavoriteTime()));

        // Both branches set visibility because rows are recycled; a row hidden for one post must
        // be shown again for the next.
        if (StringUtils.isEmpty(postVO.getDescription())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(postVO.getDescription());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.toPostDetailActivity(mContext, postVO.getId());
            }
        });

        // Runs on every bind; the old thumbnails are removed first because the layout may still
        // hold a previous post's images.
        initImageView(llImage, postVO.getImgs());
    }

    private void initImageView(LinearLayout llImage, List<PostImageEx> imgs) {
        LogUtils.d(TAG, "initImageView().");
        // Remove all views first.
        llImage.removeAllViews();
        // Check whether there are images exist.
        if (imgs == null || imgs.size() < 1) {
            LogUtils.d(TAG, "imgs is empty.");
            return;
        }
        // Display a maximum of three images in the CollectPost content.
        for (int i = 0; i < 3; i++) {
            // Any index for which getSafeItem gives null is skipped, so no empty placeholder is
            // added for it.
            if (ListUtils.getSafeItem(imgs, i) == null) continue;

            // Make a new SquareImageView.
            SquareImageView iv = new SquareImageView(mContext);
            // Set the post image.
            iv.loadImageByUrl(ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(imgs, i), ImageSizeUtils.MIDDLE));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every thumbnail is imageWidth square with a left gap of padding, so three images
            // span three widths plus two gaps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            params.setMargins(padding, 0, 0, 0);
            // The first image sits flush at the left edge; only the later ones get the gap.
            if (i == 0)
                params.setMargins(0, 0, 0, 0);

            // Let the iv display.
            llImage.addView(iv, params);
        }
    }
}
