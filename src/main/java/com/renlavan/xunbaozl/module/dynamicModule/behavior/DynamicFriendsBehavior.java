/*
 * Renders one feed entry per row of a friends-activity list. getView takes the FeedVo at the
 * position from the owning adapter and reuses or inflates item_dynamic_friends2, keeping a
 * DynamicViewHolder in the view tag. It then fills the avatar, praise label, nick, time, message
 * and image grid. Rows of type TAG also show a tag name that opens TagDetailActivity with the tag
 * id. Because ListView recycles row views, fields are reset before binding so a reused row does
 * not keep the previous entry's values.
 */
package com.renlavan.xunbaozl.module.dynamicModule.behavior;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.ui.BabyGridLayout;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.module.dynamicModule.DynamicViewHolder;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * mContext, mAdapter and mInflater are inherited from BaseListBehavior; this class adds no state
 * of its own.
 */
public class DynamicFriendsBehavior extends BaseListBehavior {

    public DynamicFriendsBehavior(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is cast to FeedVo, so the adapter must hold only FeedVo entries; a null item
        // leaves the row as it was inflated or recycled.
        FeedVo data = (FeedVo) mAdapter.getItem(position);
        List<Text> list = new ArrayList<Text>();
        LogUtils.e("friends", "getView");
        DynamicViewHolder viewHolder = null;
        // A recycled row carries the DynamicViewHolder stored in its tag at inflation, so
        // findViewById runs only once per row view.
        if (convertView != null) {
            viewHolder = (DynamicViewHolder) convertView.getTag();
        }
        else {
            convertView = mInflater.inflate(R.layout.item_dynamic_friends2, null);
            viewHolder = new DynamicViewHolder();
            viewHolder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
            viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            viewHolder.tv_praised = (TextView) convertView.findViewById(R.id.tv_praised);
            viewHolder.tv_collected = (TextView) convertView.findViewById(R.id.tv_collected);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
            viewHolder.gridLayout_img = (BabyGridLayout) convertView.findViewById(R.id.gridLayout_img);
            convertView.setTag(viewHolder);
        }
        if(data != null) {
        	// Reset comes first: the tag label is hidden and the user and message text are
        	// cleared, so a recycled row shows nothing from its previous entry unless this entry
        	// sets it.
        	viewHolder.tv_tag_name.setVisibility(View.GONE);
        	viewHolder.tv_user.setText("");
        	viewHolder.tv_collected.setText("");
        	if(data.getSimpleUserInfo() != null) {
        		ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), data.getSimpleUserInfo().getAvatarUrl(), mContext,data.getSimpleUserInfo().getId());
                viewHolder.tv_praised.setText("被赞" + data.getSimpleUserInfo().getPraiseCount() + "次");
                viewHolder.hi_head_image.setVerified(data.getSimpleUserInfo().getVerified());
                String nick = data.getSimpleUserInfo().getNick();
                if(!StringUtils.isEmpty(nick)) {
                	viewHolder.tv_user.setText(nick);
            	}
        	}
        	if(data.getCreateTime() != null) {
        		viewHolder.tv_time.setText(TimeUtils.getFriendsDynamicTime(data.getCreateTime()));
        	}
            if(data.getFeedMessageContent() != null) {
                viewHolder.tv_collected.setText(data.getFeedMessageContent());
            }
            // Only TAG entries show the tag label. tagId is final so the click listener can
            // capture it, and an empty id removes any listener left from the row's previous use.
            if(data.getFeedMessageType() != null && data.getFeedMessageType().equals("TAG")) {
                viewHolder.tv_tag_name.setVisibility(View.VISIBLE);
                final String tagId = data.getTag().getId();
                viewHolder.tv_tag_name.setText(data.getTag().getName());
               if(!StringUtils.isEmpty(tagId)) {
            	   viewHolder.tv_tag_name.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
		                    intent.putExtra("tagId", tagId);
		                    intent.setClass(mContext, TagDetailActivity.class);
		                    mContext.startActivity(intent);
						}
					});
               } else {
            	   viewHolder.tv_tag_name.setOnClickListener(null);
               }
            }
        	// The whole FeedVo is passed to the grid rather than a single image list.
        	viewHolder.gridLayout_img.setData(data);
        }
        return convertView;
    }
    
}
