/*
 * Renders one friend-activity row from a FeedVo. It reuses a recycled row through its
 * DynamicViewHolder tag, or inflates item_dynamic_friends2 and caches the views. It then fills the
 * avatar, name, praise count, time, message text and an image grid. Rows whose message type is TAG
 * also show a tag label that opens TagDetailActivity with the tag id. The name, time, message and
 * tag visibility are rewritten on every call, because recycled rows still hold the previous item's
 * values.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.TagDetailActivity;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.ui.BabyGridLayout;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.vo.FeedVo;

import java.util.ArrayList;

/**
 * <p>类描述： 好友动态的 Behavior </p>
 */
public class DynamicFriendsBehavior extends BaseAdapterViewBehavior {


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicViewHolder viewHolder;
        new ArrayList<Text>();
        LogUtils.e("friends", "getView");
        FeedVo data = (FeedVo) mAdapter.getItem(position);
        // A non-null convertView is taken to come from this method, so its tag is a
        // DynamicViewHolder.
        if (convertView != null) {
            viewHolder = (DynamicViewHolder) convertView.getTag();
        } else {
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
        // For a null item, the row is returned as inflated or recycled, without new data.
        if (data == null) return convertView;
        // 填充数据
        // 此处为UI只出现TAG的样式
        viewHolder.tv_tag_name.setVisibility(View.GONE);
        // The tag label is hidden and the name cleared first, so a recycled row does not show the
        // previous user's nick or tag.
        viewHolder.tv_user.setText("");

        if (data.getSimpleUserInfo() != null) {
            ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), data.getSimpleUserInfo().getAvatarUrl(),
                    mContext, data.getSimpleUserInfo().getId());
            // The praise count is wrapped in text; for example, a count of 5 gives 被赞5次.
            viewHolder.tv_praised.setText("被赞"+data.getSimpleUserInfo().getPraiseCount()+"次");
            viewHolder.hi_head_image.setVerified(data.getSimpleUserInfo().getVerified());
            String nick = data.getSimpleUserInfo().getNick();
            // An empty nick leaves the name blank.
            if (!StringUtils.isEmpty(nick)) {
                viewHolder.tv_user.setText(nick);
            }
        }
        if (data.getCreateTime() != null) {
            // Without a create time, the time label is blanked rather than left from a recycled
            // row.
            viewHolder.tv_time.setText(TimeUtils.getFriendsDynamicTime(data.getCreateTime()));
        } else {
            viewHolder.tv_time.setText("");
        }
        if (data.getFeedMessageContent() != null) {
            viewHolder.tv_collected.setText(data.getFeedMessageContent());
        } else {
            viewHolder.tv_collected.setText("");
        }
        // Only the exact type string TAG shows the label. Such items must carry a tag, because
        // getTag is read without a null check.
        if (data.getFeedMessageType() != null && data.getFeedMessageType().equals("TAG")) {
            viewHolder.tv_tag_name.setVisibility(View.VISIBLE);
            final String tagId = data.getTag().getId();
            viewHolder.tv_tag_name.setText(data.getTag().getName());
            // With a tag id, a tap opens TagDetailActivity with the extra tagId. Without one, the
            // listener is cleared so a recycled row cannot open an old tag.
            if (!StringUtils.isEmpty(tagId)) {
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

        // The grid receives the whole FeedVo and is updated for every item, TAG or not.
        viewHolder.gridLayout_img.setData(data);
        return convertView;
    }

}
