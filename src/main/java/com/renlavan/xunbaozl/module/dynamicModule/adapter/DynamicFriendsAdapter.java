/*
 * Binds friend feed items into rows inflated from item_dynamic_friends2. Each row shows a user
 * head, the message text, an optional tag label and an image grid. Because rows can be bound again
 * for other items, every bind resets the tag label to hidden. It then sets each view's visibility,
 * text and listener from the current item, so no state from an earlier item remains.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.base.ui.BabyGridLayout;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.dynamicModule.ui.DynamicFriendUserHead;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import java.util.List;

public class DynamicFriendsAdapter extends DynamicAdapter{
    public DynamicFriendsAdapter(Context context, List<FeedVo> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so layout params from the item layout's root are not
        // applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_friends2, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo feedVo) {
        DynamicFriendUserHead dynamicFriendUserHead = (DynamicFriendUserHead) holder.getView(R.id.dynamicFriendUserHead);
        TextView tv_collected = (TextView) holder.getView(R.id.tv_collected);
        final TextView tv_tag_name = (TextView) holder.getView(R.id.tv_tag_name);
        BabyGridLayout gridLayout_img = (BabyGridLayout) holder.getView(R.id.gridLayout_img);
        // Hidden first, so only TAG items, handled below, show it.
        tv_tag_name.setVisibility(View.GONE);
        // Items without user info hide the head and images and blank the text of a recycled row.
        if(feedVo.getSimpleUserInfo() == null) {
            dynamicFriendUserHead.setVisibility(View.GONE);
            tv_collected.setText("");
            gridLayout_img.setVisibility(View.GONE);
        }
        if(feedVo.getSimpleUserInfo() != null) {
            dynamicFriendUserHead.setVisibility(View.VISIBLE);
            gridLayout_img.setVisibility(View.VISIBLE);
            dynamicFriendUserHead.initWithData(feedVo);
            // A missing message blanks the text so a reused row doesn't keep the previous item's
            // content.
            if(feedVo.getFeedMessageContent() != null) {
                tv_collected.setText(feedVo.getFeedMessageContent());
            } else {
                tv_collected.setText("");
            }
            // For a TAG message the tag name is shown. When the tag id is non-empty, tapping the
            // label opens TagDetailActivity with that id.
            if(feedVo.getFeedMessageType() != null && feedVo.getFeedMessageType().equals("TAG")) {
                tv_tag_name.setVisibility(View.VISIBLE);
                final String tagId = feedVo.getTag().getId();
                tv_tag_name.setText(feedVo.getTag().getName());
                if(!StringUtils.isEmpty(tagId)) {
                    tv_tag_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("tagId", tagId);
                            intent.setClass(mContext, TagDetailActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Clears a listener left from an earlier bind, so tapping the label of an item
                    // with an empty tag id does nothing.
                    tv_tag_name.setOnClickListener(null);
                }
            }
            // The grid receives the whole item and lays out its images from it.
            gridLayout_img.setData(feedVo);
        }
    }
}
