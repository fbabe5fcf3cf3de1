/*
 * Binds notification rows for NotifyAdapter, switching the layout by feed message type. INTERESTED
 * shows a FocusWidget and the address line, LIKE shows up to three thumbnails of the liked post,
 * and any other type hides both. Every row then gets an avatar, nick, message, post time and a
 * fixed placeholder address. attach and detach only delegate to BaseAdapterViewBehavior, whose
 * fields mContext, mAdapter and mInflater are used here.
 */
package com.renlavan.xunbaozl.module.dynamicModule.behavior;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.base.viewholder.NotifyViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

public class NotifyAdapterViewBehavior extends BaseAdapterViewBehavior {

    @Override
    public void attach(Context context, BaseAdapter adapter) {
        super.attach(context, adapter);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedVo notify = (FeedVo) mAdapter.getItem(position);
        NotifyViewHolder notifyViewHolder = null;
        // The NotifyViewHolder stored in the tag at inflation is reused, so findViewById runs once
        // per row view.
        if (convertView != null) {
            notifyViewHolder = (NotifyViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_dynamic_notify, null);
            notifyViewHolder = new NotifyViewHolder();

            notifyViewHolder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_head_image);
            notifyViewHolder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            notifyViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            notifyViewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            notifyViewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            notifyViewHolder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);

            notifyViewHolder.iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
            convertView.setTag(notifyViewHolder);
        }
        // The container is cleared before the null check and branching, because thumbnails are
        // added as new child views. Without this, a recycled row would keep its previous entry's
        // images and append more.
        notifyViewHolder.ll_babys.removeAllViews();
        if (notify != null) {
            // The type is compared with the literal first, so a null message type falls through to
            // the last branch instead of throwing.
            if ("INTERESTED".equals(notify.getFeedMessageType())) {//关注
                notifyViewHolder.iv_toggle.setVisibility(View.VISIBLE);
                notifyViewHolder.iv_toggle.setStyle(1);
                notifyViewHolder.iv_toggle.initData(notify.getSimpleUserInfo());
                notifyViewHolder.tv_address.setVisibility(View.VISIBLE);
            } else if ("LIKE".equals(notify.getFeedMessageType())) {//赞动态
                notifyViewHolder.iv_toggle.setVisibility(View.GONE);
                notifyViewHolder.ll_babys.setVisibility(View.VISIBLE);
                notifyViewHolder.tv_address.setVisibility(View.GONE);
                // The loop is capped at three thumbnails. For example, a post with 5 images adds
                // 3, one with 2 adds 2, and an empty list adds none.
                for (int i = 0; i < 3 && i < notify.getSimplePostVO().getImgs().size(); i++) {
                    ImageView image = new ImageView(mContext);
                    image.setBackgroundColor(Color.WHITE);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageUtils.loadBabyImage(image, ((PostImageEx) notify.getSimplePostVO().getImgs().get(i)).getImgUrl(), mContext, ((PostImageEx) notify.getSimplePostVO().getImgs().get(i)).getPostId());
                    // Size and margin are raw LayoutParams values, so 150 by 200 and the 15 left
                    // margin are pixels, not dp.
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(150, 200);
                    layout.setMargins(15, 0, 0, 0);
                    notifyViewHolder.ll_babys.addView(image, layout);
                }
            } else {
                notifyViewHolder.iv_toggle.setVisibility(View.GONE);
                notifyViewHolder.ll_babys.setVisibility(View.GONE);
                notifyViewHolder.tv_address.setVisibility(View.GONE);
            }
            // These fields are set for every type, after the branch-specific visibility changes.
            ImageUtils.loadHeadImage(notifyViewHolder.iv_head_image, notify.getSimpleUserInfo().getAvatarUrl(), mContext, notify.getSimpleUserInfo().getId());
            notifyViewHolder.tv_nick.setText(notify.getSimpleUserInfo().getNick());
            notifyViewHolder.tv_message.setText(notify.getFeedMessageContent());
            notifyViewHolder.tv_date.setText(TimeUtils.getPostTime(notify.getCreateTime()));
            // The address text is always the same placeholder; it is only visible on INTERESTED
            // rows.
            notifyViewHolder.tv_address.setText("未知地点");
        }
        return convertView;
    }
}
