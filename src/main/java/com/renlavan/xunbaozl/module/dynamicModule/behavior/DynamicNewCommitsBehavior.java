/*
 * Renders a new-comment row. getView reuses or inflates item_dynamic_friends with a
 * DynamicViewHolder kept in the view tag. It fills the avatar, verified mark, praise and fan
 * counts, date and first post image. tvMessage is built from Text segments in a fixed order, the
 * nick tagged USER with the user id, then the feed message, then the post's reply content, and
 * passed to setTextViewText. When reply content exists and the first post image has a post id, one
 * PostOnClickListener created with that id and true is shared by the message text and the row
 * layout.
 */
package com.renlavan.xunbaozl.module.dynamicModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.module.dynamicModule.DynamicViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicNewCommitsBehavior extends BaseListBehavior {

    public DynamicNewCommitsBehavior(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedVo data = (FeedVo) mAdapter.getItem(position);
        DynamicViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (DynamicViewHolder) convertView.getTag();
        }
        else {
            convertView = mInflater.inflate(R.layout.item_dynamic_friends, null);
            viewHolder = new DynamicViewHolder();
            viewHolder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
            viewHolder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            viewHolder.tv_praised = (TextView) convertView.findViewById(R.id.tvPraised);
            viewHolder.tvFans = (TextView) convertView.findViewById(R.id.tvFans);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            
            convertView.setTag(viewHolder);
        }
        if(data != null) {
            // Each bind starts a new segment list, so nothing from a recycled row's previous entry
            // reaches setTextViewText.
            List<Text> list = new ArrayList<Text>();
            if(data.getSimpleUserInfo() != null) {
                ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), data.getSimpleUserInfo().getAvatarUrl(), mContext,data.getSimpleUserInfo().getId());
                viewHolder.hi_head_image.setVerified(data.getSimpleUserInfo().getVerified());
                viewHolder.tv_praised.setText("被赞 " + data.getSimpleUserInfo().getPraiseCount());
                viewHolder.tvFans.setText("粉丝 " + data.getSimpleUserInfo().getFansCount());
                String nick = data.getSimpleUserInfo().getNick();
                if(!StringUtils.isEmpty(nick)) {
                    addText(list, nick, TextType.USER, data.getSimpleUserInfo().getId());
            	}
            }
            if(data.getFeedMessageContent() != null) {
                addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
            }
            // Both listeners are cleared before the conditional reassignment, because a recycled
            // row would otherwise keep the listener of its previous entry.
            viewHolder.tvMessage.setOnClickListener(null);
            viewHolder.rLayout.setOnClickListener(null);
            if(data.getSimplePostVO() != null) {
                String replyContent = data.getSimplePostVO().getReplyContent();
                // Reply content gates the click target: an entry with images but null reply
                // content still shows the picture yet gets no listener.
                if(replyContent != null) {
                    addText(list, replyContent, TextType.DEFAULT, null);
                    if(data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0) {
                        if(((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId() != null) {
                            String postId = ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId();
                            // A single listener instance serves both views, so tapping the text or
                            // the surrounding layout behaves the same.
                            PostOnClickListener postOnClickListener = new PostOnClickListener(postId, true);
                            viewHolder.tvMessage.setOnClickListener(postOnClickListener);
                            viewHolder.rLayout.setOnClickListener(postOnClickListener);
                        }
                    }
                }
            }
            if(data.getCreateTime() != null) {
        		viewHolder.tv_date.setText(TimeUtils.getPostTime(data.getCreateTime()));
        	}
            // The picture check is separate from the reply check. For example, imgs of size 2
            // shows the first image's URL whether or not reply content exists, and an empty or
            // null list hides iv_pic.
            if(data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0) {
            	viewHolder.iv_pic.setVisibility(View.VISIBLE);
            	ImageUtils.loadBabyImage(viewHolder.iv_pic, ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getImgUrl(),mContext,((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId());
            }else {
            	viewHolder.iv_pic.setVisibility(View.GONE);
            }
            setTextViewText(viewHolder.tvMessage, list);
        }
        return convertView;
    }
    
}
