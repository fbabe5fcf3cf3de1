/*
 * Renders a new-follower row. getView reuses or inflates item_dynamic_new_fans with a
 * DynamicNewFansViewHolder in the view tag. It shows the follower's avatar and verified mark, a
 * shortened nick plus message in tvMessage, formatted praise and fan counts, the date, and a
 * FocusWidget in style 1. Before the widget is initialised, the follower's SimpleUserInfo is
 * marked beInterested, so the widget receives a user already flagged; that write lands on the
 * adapter's own FeedVo item.
 */
package com.renlavan.xunbaozl.module.dynamicModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.model.SimpleUserInfo;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.module.dynamicModule.DynamicNewFansViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

import java.util.ArrayList;
import java.util.List;

public class DynamicNewFansBehavior extends BaseListBehavior {

    public DynamicNewFansBehavior(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedVo data = (FeedVo) mAdapter.getItem(position);
        DynamicNewFansViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (DynamicNewFansViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_dynamic_new_fans, null);

            viewHolder = new DynamicNewFansViewHolder();
            viewHolder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_nick);
            // Settings that never vary per entry, the ems limit here and the date visibility
            // below, are applied once at inflation and survive recycling.
            viewHolder.tvMessage.setMaxEms(14);
            viewHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_date.setVisibility(View.VISIBLE);
            viewHolder.iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
            viewHolder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
            viewHolder.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
            convertView.setTag(viewHolder);
        }
        if (data != null) {
            List<Text> list = new ArrayList<Text>();
            // The tvMessage colour is reapplied on each bind, before the segments are rendered
            // into it.
            viewHolder.tvMessage.setTextColor(mContext.getResources().getColor(R.color.text_color_user_gray));
            SimpleUserInfo userInfo = data.getSimpleUserInfo();
            if (userInfo != null) {

                // Avatar loading is skipped when the HeadImage or its inner image view is missing
                // from the layout.
                if (viewHolder.hi_head_image != null && viewHolder.hi_head_image.getHeadImage() != null) {
                    ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), userInfo.getAvatarUrl(), mContext, userInfo.getId());
                }
                viewHolder.hi_head_image.setVerified(userInfo.getVerified());

                String nick = data.getSimpleUserInfo().getNick();
                if (!StringUtils.isEmpty(nick)) {
                    // The nick is cut with getShortString at a limit of 7 before becoming the USER
                    // segment tied to the user id; the message segment follows it.
                    addText(list, StringUtils.getShortString(nick, 7), TextType.USER, data.getSimpleUserInfo().getId());
                }
                viewHolder.tv_level.setVisibility(View.GONE);
                viewHolder.iv_toggle.setStyle(1);
                // This mutates the shared model: the flag is set on the item held by the adapter,
                // so it persists for later binds of this position and for any other reader of the
                // same FeedVo.
                data.getSimpleUserInfo().setBeInterested(true);
                viewHolder.iv_toggle.initData(data.getSimpleUserInfo());
                // Counts go through convertCount instead of the plain string concatenation used by
                // the other dynamic rows.
                viewHolder.tv_support.setText(StringUtils.convertCount(data.getSimpleUserInfo().getPraiseCount()));
                viewHolder.tv_fens.setText(StringUtils.convertCount(data.getSimpleUserInfo().getFansCount()));
            }
            if (data.getFeedMessageContent() != null) {
                addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
            }
            if (data.getCreateTime() != null) {
                viewHolder.tv_date.setText(TimeUtils.getHomeTime(data.getCreateTime()));
            }

            setTextViewText(viewHolder.tvMessage, list);
        }
        return convertView;
    }

}
