/*
 * Binds FeedVo items into item_dynamic_friends2 rows that show a user header, the message text, an
 * optional tag label and an image grid. Rows are recycled, so each bind first hides the tag label.
 * It then sets visibility and text explicitly on every view, so nothing carries over from the item
 * previously shown in the row.
 */
package com.renlavan.dynamicmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.ui.DynamicFriendUserHead;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.BabyGridLayout;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

public class DynamicFriendsAdapter extends DynamicAdapter {


    public DynamicFriendsAdapter(Context context, List<FeedVo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_friends2,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo item) {
        DynamicFriendUserHead dynamicFriendUserHead = (DynamicFriendUserHead) holder.getView(R.id.dynamicFriendUserHead);
        final TextView tv_collected = (TextView) holder.getView(R.id.tv_collected);
        final TextView tv_tag_name = (TextView) holder.getView(R.id.tv_tag_name);
        BabyGridLayout gridLayout_img = (BabyGridLayout)holder.getView(R.id.gridLayout_img);
        // Hidden first so that a recycled row that last showed a tag stays without one unless this
        // item is of type TAG.
        tv_tag_name.setVisibility(View.GONE);
        // Without user info the row collapses: the header and the grid are hidden, the text is
        // cleared, and the grid is never given this item's data.
        if (item.getSimpleUserInfo() == null) {
            dynamicFriendUserHead.setVisibility(View.GONE);
            tv_collected.setText("");
            gridLayout_img.setVisibility(View.GONE);
            return;
        }
        dynamicFriendUserHead.setVisibility(View.VISIBLE);
        gridLayout_img.setVisibility(View.VISIBLE);
        dynamicFriendUserHead.initWithData(item);
        if(item.getFeedMessageContent() != null){
            tv_collected.setText(item.getFeedMessageContent());
        } else {
            tv_collected.setText("");
        }
        // Only the exact string TAG shows the label, and getTag() is used directly here, so TAG
        // items are expected to carry a non-null tag.
        if(item.getFeedMessageType() != null && item.getFeedMessageType().equals("TAG")){
            tv_tag_name.setVisibility(View.VISIBLE);
            final String tagId = item.getTag().getId();
            tv_tag_name.setText(item.getTag().getName());
            if(!StringUtils.isEmpty(tagId)){
                tv_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.toTagDetailActivity(mContext,tagId);
                    }
                });
            } else {
                // Clearing the listener keeps a recycled row from opening the tag of an earlier
                // item.
                tv_tag_name.setOnClickListener(null);
            }
        }
        gridLayout_img.setData(item);
    }

}
