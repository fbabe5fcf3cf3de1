package com.renlavan.xunbaozl.module.friendModule.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.system.text.ShortMessage;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.Contact;
import com.renlavan.twbase.bean.User;
import com.renlavan.twbase.interfac.IHeaderItem;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.viewholder.HasJoinedViewHolder;
import com.renlavan.twbase.viewholder.InviteViewHolder;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表 条目呈现行为
 */
public class AddressBookBehavior extends BaseAdapterViewBehavior {
	private List<View> list = new ArrayList<View>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item type picks the layout and holder; a recycled convertView is assumed to be of
		// the same type, since its tag is cast straight to that type's holder.
		int itemType = mAdapter.getItemViewType(position);
        if(itemType==0){
            User user = (User) mAdapter.getItem(position);

            HasJoinedViewHolder viewHolder1;
            if(convertView!=null){
            	viewHolder1 = (HasJoinedViewHolder) convertView.getTag();
            }else{
            	View viewItem1 = mInflater.inflate(R.layout.item_friends_has_joined, null);  
                viewHolder1 = new HasJoinedViewHolder();  
                viewHolder1.tv_title = (TextView) viewItem1.findViewById(R.id.titled_text);
                viewHolder1.iv_head_image = (AvatarImageView) viewItem1.findViewById(R.id.iv_head_image);
                viewHolder1.tv_name = (TextView) viewItem1.findViewById(R.id.tv_name);  
                viewHolder1.tv_nick = (TextView) viewItem1.findViewById(R.id.tv_nick);  
                viewHolder1.iv_focus = (FocusWidget) viewItem1.findViewById(R.id.iv_focus);  
                viewItem1.setTag(viewHolder1);
                convertView = viewItem1;  
            }
            
            // The section title shows on the first row and wherever the header differs from the
            // previous item. The previous item is cast to IHeaderItem whatever its type, so every
            // item must implement it and getHeader must not return null.
            if (position == 0) {
                viewHolder1.tv_title.setVisibility(View.VISIBLE);
			} else {
				IHeaderItem prevUser = (IHeaderItem) mAdapter.getItem(position - 1);
				if (position < mAdapter.getCount() && !user.getHeader().equals(prevUser.getHeader())) {
					viewHolder1.tv_title.setVisibility(View.VISIBLE);
				} else {
					viewHolder1.tv_title.setVisibility(View.GONE);
				}
			}
            
            if (user != null) {
                String avatarUrl = user.getAvatar();
                ImageUtils.loadHeadImage(viewHolder1.iv_head_image, avatarUrl, mContext,user.getUserId());
                viewHolder1.iv_head_image.setVip(user.isVip());
                // An empty nick falls back to the anonymous label.
                if (!StringUtils.isEmpty(user.getNick())) {
                	viewHolder1.tv_nick.setText(user.getNick());
				}else{
					viewHolder1.tv_nick.setText("匿名");
				}
                // The contact name is prefixed with the phone-contact label; an empty name shows
                // the label with the anonymous text.
                if (!StringUtils.isEmpty(user.getContactName())) {
                	StringBuilder name = new StringBuilder();
					name.append("手机联系人:").append(user.getContactName());
					viewHolder1.tv_name.setText(name.toString());
				}else{
					viewHolder1.tv_name.setText("手机联系人:匿名");
				}
                ((FocusWidget) viewHolder1.iv_focus).setStyle(1);
                ((FocusWidget) viewHolder1.iv_focus).initData(user);
            }
        }else if(itemType==1){//邀请好友
        	// The contact must be final because the click listener below captures it.
        	final Contact contact = (Contact) mAdapter.getItem(position);
            final InviteViewHolder viewHolder2;
            if(convertView!=null){
            	viewHolder2 = (InviteViewHolder) convertView.getTag();
            }else{
            	View viewItem2 = mInflater.inflate(R.layout.item_invite_friends, null);
            	viewHolder2 = new InviteViewHolder();  
            	viewHolder2.tv_title = (TextView) viewItem2.findViewById(R.id.titled_text);
            	viewHolder2.tv_name = (TextView) viewItem2.findViewById(R.id.tv_name);  
            	viewHolder2.tv_tellNum = (TextView) viewItem2.findViewById(R.id.tv_tellNum);  
            	viewHolder2.btn_invite = (Button)viewItem2.findViewById(R.id.btn_invite);
            	viewItem2.setTag(viewHolder2);
            	convertView = viewItem2;  
            }
            
            if (position == 0) {
            	viewHolder2.tv_title.setVisibility(View.VISIBLE);
            } else {
            	IHeaderItem prevContact = (IHeaderItem) mAdapter.getItem(position - 1);
            	if (position < mAdapter.getCount() && !contact.getHeader().equals(prevContact.getHeader())) {
            		viewHolder2.tv_title.setVisibility(View.VISIBLE);
            	} else {
            		viewHolder2.tv_title.setVisibility(View.GONE);
				}
            }
            
            if (contact != null) {
            	// Only invite rows set the title text; joined rows keep the text from their
            	// layout.
            	viewHolder2.tv_title.setText(contact.getHeader());
            	if (!StringUtils.isEmpty(contact.getName())) {
                	viewHolder2.tv_name.setText(contact.getName());
				}else{
					viewHolder2.tv_name.setText("匿名");
				}  
            	// The phone number is captured so the listener sends to this row's contact.
            	final String address =contact.getPhone();
            	viewHolder2.tv_tellNum.setText(address);
            	// The listener is replaced on every bind, so a recycled row never invites the
            	// contact it showed before.
            	viewHolder2.btn_invite.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The invite goes out by SMS through ShareSDK's ShortMessage platform.
						ShareUtils.inviteFriendsWithPlatForm(ShortMessage.NAME,address);
					}
				});
            }
        }
		return convertView;
	}

}
