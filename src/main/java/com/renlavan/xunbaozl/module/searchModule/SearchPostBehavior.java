/*
 * Binds one post search result row from a PostVO: avatar, nickname, date, like and comment counts,
 * image strip and description. Click handlers open the author's profile or the post detail.
 * Convert views are recycled, so each field is reset when its data is null, so that a row does not
 * keep text or listeners from an earlier post. Opening the detail first posts message 4511 through
 * UIHandler. SearchDefaultController handles that ID by saving the current search text to history.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.homeModule.PostDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.vo.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.ArrayList;

public class SearchPostBehavior extends BaseAdapterViewBehavior {

    private static final String TAG = "SearchPostBehavior";
    private UIHandler uiHandler;

    @Override
    public void attach(Context context, BaseAdapter adapter) {
        super.attach(context, adapter);
        // Fetched here so the click listeners created in getView can post messages; attach must
        // run before getView.
        uiHandler = serviceLocator.getInstance(UIHandler.class);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to PostVO; a null item skips all binding below.
        final PostVO data = (PostVO) mAdapter.getItem(position);
        SearchPostViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in a holder kept as the
        // view's tag. Recycled views read the holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_post, null);
            viewHolder = new SearchPostViewHolder();
            viewHolder.headImage = (HeadImage) convertView.findViewById(R.id.headImage);
            viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tvNick);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvLike = (TextView) convertView.findViewById(R.id.tvLike);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            viewHolder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rlRight);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            viewHolder.horizonImageClickableListView = (HorizonImageClickableListView) convertView
                    .findViewById(R.id.horizonImageClickableListView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchPostViewHolder) convertView.getTag();
        }
        if (data != null) {
            if (data.getUserId() != null) {
                ImageUtils.loadHeadImage(viewHolder.headImage.getHeadImage(), data.getAvatarUrl(), mContext,
                        data.getUserId());
            }
            // Set even when userId is null, unlike the avatar above.
            viewHolder.headImage.setVerified( data.getVerified());
            if (data.getNick() != null) {
                viewHolder.tvNick.setText(data.getNick());
                viewHolder.tvNick.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", data.getUserId());
                        IntentManager.toActivity(mContext, OtherUserActivity.class, bundle);
                    }
                });
            } else {
                viewHolder.tvNick.setText("");
                // Clears the listener so a recycled row does not open the previous post's author.
                viewHolder.tvNick.setOnClickListener(null);
            }
            // updatedAt takes priority over createdAt. Both are parsed with Long.valueOf, so a
            // non-numeric value throws NumberFormatException.
            if (data.getUpdatedAt() != null) {
                viewHolder.tvDate.setText(TimeUtils.getPostTime(Long.valueOf(data.getUpdatedAt())));
            } else if (data.getCreatedAt() != null) {
                viewHolder.tvDate.setText(TimeUtils.getPostTime(Long.valueOf(data.getCreatedAt())));
            } else {
                viewHolder.tvDate.setText("");
            }
            if (data.getLikedUsersCount() != null) {
                viewHolder.tvLike.setText(String.valueOf(data.getLikedUsersCount()));
            } else {
                viewHolder.tvLike.setText("");
            }
            if (data.getReplyCount() != null) {
                viewHolder.tvComment.setText(String.valueOf(data.getReplyCount()));
            } else {
                viewHolder.tvComment.setText("");
            }
            // 10dp converted to pixels, used as the image strip's padding.
            int padding = DisplayUtils.dip2px(mContext, 10);
            // The strip and the rlRight click area need at least one image and a post id.
            // Otherwise the strip is hidden and the rlRight listener cleared.
            if (data.getImgs() != null && data.getImgs().size() > 0 && data.getId() != null) {
                viewHolder.horizonImageClickableListView.setVisibility(View.VISIBLE);
                ArrayList<String> imgUrls = new ArrayList<>();
                // Passed to ImageUrlUtil.createUrl for every image, along with the image's own
                // width and height converted from double to float.
                int definedSize = 240;
                for (PostImageEx img : data.getImgs()) {
                    double imageWidth = img.getWidth();
                    double imageHeight = img.getHeight();
                    String baseUrl = img.getImgUrl();
                    imgUrls.add(ImageUrlUtil.createUrl(baseUrl, definedSize, (float) imageWidth, (float) imageHeight));
                }
                viewHolder.horizonImageClickableListView.setCellWidth(80);
                viewHolder.horizonImageClickableListView.setImageView(imgUrls, padding,
                        HorizonImageClickableListView.Type.REMOTE);
                viewHolder.horizonImageClickableListView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {

                    @Override
                    public void onHorizonImageListViewImageClick(int nIndex, String imageUrl, View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("babyId", data.getId());
                        // Posts 4511 before starting the detail screen, which receives the post id
                        // under the key "babyId".
                        uiHandler.postCallback(4511, null);
                        IntentManager.toActivity(mContext, PostDetailActivity.class, bundle);
                    }
                });

                // Opens the same detail screen as tapping an image.
                viewHolder.rlRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("babyId", data.getId());
                        uiHandler.postCallback(4511, null);
                        IntentManager.toActivity(mContext, PostDetailActivity.class, bundle);
                    }
                });
            } else {
                viewHolder.horizonImageClickableListView.setVisibility(View.GONE);
                viewHolder.rlRight.setOnClickListener(null);
            }
            if (data.getDescription() != null) {
                viewHolder.tvDesc.setText(data.getDescription());
            } else {
                viewHolder.tvDesc.setText("");
            }
        }

        return convertView;
    }

}
