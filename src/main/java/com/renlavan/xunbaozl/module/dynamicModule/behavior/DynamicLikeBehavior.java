/*
 * Renders a like-notification row. getView reuses or inflates item_dynamic_friends with a
 * DynamicViewHolder cached in the view tag. It fills the avatar, verified mark, praise and fan
 * counts and date, and builds tvMessage from a list of Text segments handed to setTextViewText:
 * the nick tagged USER with the user id, then the message. When the entry has post images, the
 * first one is shown in iv_pic. If that image carries a post id and message content exists, the
 * whole row gets a PostOnClickListener for that post.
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

public class DynamicLikeBehavior extends BaseListBehavior {

    public DynamicLikeBehavior(Context context, BaseAdapter adapter) {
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
            // Segments are collected in order and rendered once at the end, so the nick precedes
            // the message text.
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
            // The listener is cleared before the optional assignment below; otherwise a recycled
            // row would keep the listener of its previous entry.
            viewHolder.rLayout.setOnClickListener(null);
            if(data.getFeedMessageContent() != null) {
                addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
                // Only the first image decides the click target. For example, with imgs of size 3
                // whose first entry has postId p, the row gets PostOnClickListener(p); an empty
                // list or a null first postId leaves the row without a listener.
                if(data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0) {
                    if(((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId() != null) {
                        String postId = ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId();
                    	viewHolder.rLayout.setOnClickListener(new PostOnClickListener(postId));
                    }
                }
            }
            if(data.getCreateTime() != null) {
        		viewHolder.tv_date.setText(TimeUtils.getPostTime(data.getCreateTime()));
        	}
            // The picture is hidden rather than left as it was when there are no images, because
            // recycled rows keep their previous visibility.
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
