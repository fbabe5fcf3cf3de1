/*
 * Builds one list row for each User item. On first use it inflates the row and caches its views in
 * a HasJoinedViewHolder. On every bind it fills the avatar, nickname, contact name and focus
 * widget, and uses fixed fallback text when a name is empty.
 */
package com.renlavan.xunbaozl.module.friendModule.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.HasJoinedViewHolder;
import com.renlavan.twbase.bean.User;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

public class HasJoinedAdapterViewBehavior extends BaseAdapterViewBehavior {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter's items must be User objects or null, because any other type fails this
        // cast.
        User user = (User) mAdapter.getItem(position);
        HasJoinedViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ parameters on the row's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_friends_has_joined, null);
            holder = new HasJoinedViewHolder();
            holder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_head_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.iv_focus = (FocusWidget) convertView.findViewById(R.id.iv_focus);
            // The holder is stored as the view's tag so that a recycled view skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HasJoinedViewHolder)convertView.getTag();
        }

        // When the item is null, the recycled view is returned untouched and still shows the
        // previous row's data.
        if(user!=null) {
            ImageUtils.loadHeadImage(holder.iv_head_image, user.getAvatar(), mContext, user.getUserId());

            if(!StringUtils.isEmpty(user.getNick())){
                holder.tv_nick.setText(user.getNick());
            }else{
                holder.tv_nick.setText("\u533f\u540d");
            }
            if(!StringUtils.isEmpty(user.getContactName())){
                holder.tv_name.setText("\u624b\u673a\u8054\u7cfb\u4eba:"+user.getContactName());
            }else{
                holder.tv_name.setText("\u624b\u673a\u8054\u7cfb\u4eba:\u533f\u540d");
            }
            // Style and user are set again on every bind because the widget may come from a
            // recycled row that showed another user.
            holder.iv_focus.setStyle(1);
            holder.iv_focus.initData(user);
        }
        return convertView;
    }

}
