/*
 * Builds each address-book row for AddressBookAdapter, choosing by view type. Type 0 rows show a
 * User with avatar, nickname, phone-contact name and a follow widget. Type 1 rows show a Contact
 * with name, number and an SMS invite button. Both kinds reuse convertView through a holder stored
 * in its tag, and show a section title only where an item's header differs from the one before it.
 */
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

	/**
	 * Relies on the list passing back only a convertView of the same view type, so the tag cast to
	 * HasJoinedViewHolder or InviteViewHolder matches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = mAdapter.getItemViewType(position);
        if(itemType==0){
            User user = (User) mAdapter.getItem(position);

            HasJoinedViewHolder joinedHolder;
            if(convertView!=null){
            	joinedHolder = (HasJoinedViewHolder) convertView.getTag();
            }else{
            	// Inflated without a parent; the holder caches the child views so later binds skip
            	// findViewById.
            	View joinedItem = mInflater.inflate(R.layout.item_friends_has_joined, null);  
                joinedHolder = new HasJoinedViewHolder();  
                joinedHolder.tv_title = (TextView) joinedItem.findViewById(R.id.titled_text);
                joinedHolder.iv_head_image = (AvatarImageView) joinedItem.findViewById(R.id.iv_head_image);
                joinedHolder.tv_name = (TextView) joinedItem.findViewById(R.id.tv_name);  
                joinedHolder.tv_nick = (TextView) joinedItem.findViewById(R.id.tv_nick);  
                joinedHolder.iv_focus = (FocusWidget) joinedItem.findViewById(R.id.iv_focus);  
                joinedItem.setTag(joinedHolder);
                convertView = joinedItem;  
            }
            
            // The title shows at the first row and wherever the header changes, so headers A, A, B
            // give titles at positions 0 and 2 only. The previous item is cast to IHeaderItem
            // whatever its type, so a user row after a contact row compares against the contact's
            // header.
            if (position == 0) {
                joinedHolder.tv_title.setVisibility(View.VISIBLE);
			} else {
				IHeaderItem prevUser = (IHeaderItem) mAdapter.getItem(position - 1);
				if (position < mAdapter.getCount() && !user.getHeader().equals(prevUser.getHeader())) {
					joinedHolder.tv_title.setVisibility(View.VISIBLE);
				} else {
					joinedHolder.tv_title.setVisibility(View.GONE);
				}
			}
            
            if (user != null) {
                String avatarUrl = user.getAvatar();
                ImageUtils.loadHeadImage(joinedHolder.iv_head_image, avatarUrl, mContext,user.getUserId());
                joinedHolder.iv_head_image.setVip(user.isVip());
                // A missing nickname falls back to the fixed anonymous label 匿名, and the
                // contact-name line always carries the 手机联系人: prefix, with 匿名 when no name is
                // known.
                if (!StringUtils.isEmpty(user.getNick())) {
                	joinedHolder.tv_nick.setText(user.getNick());
				}else{
					joinedHolder.tv_nick.setText("匿名");
				}
                if (!StringUtils.isEmpty(user.getContactName())) {
                	StringBuilder name = new StringBuilder();
					name.append("手机联系人:").append(user.getContactName());
					joinedHolder.tv_name.setText(name.toString());
				}else{
					joinedHolder.tv_name.setText("手机联系人:匿名");
				}
                ((FocusWidget) joinedHolder.iv_focus).setStyle(1);
                ((FocusWidget) joinedHolder.iv_focus).initData(user);
            }
        }else if(itemType==1){//邀请好友
        	final Contact contact = (Contact) mAdapter.getItem(position);
            final InviteViewHolder inviteHolder;
            if(convertView!=null){
            	inviteHolder = (InviteViewHolder) convertView.getTag();
            }else{
            	View inviteItem = mInflater.inflate(R.layout.item_invite_friends, null);
            	inviteHolder = new InviteViewHolder();  
            	inviteHolder.tv_title = (TextView) inviteItem.findViewById(R.id.titled_text);
            	inviteHolder.tv_name = (TextView) inviteItem.findViewById(R.id.tv_name);  
            	inviteHolder.tv_tellNum = (TextView) inviteItem.findViewById(R.id.tv_tellNum);  
            	inviteHolder.btn_invite = (Button)inviteItem.findViewById(R.id.btn_invite);
            	inviteItem.setTag(inviteHolder);
            	convertView = inviteItem;  
            }
            
            if (position == 0) {
            	inviteHolder.tv_title.setVisibility(View.VISIBLE);
            } else {
            	IHeaderItem prevContact = (IHeaderItem) mAdapter.getItem(position - 1);
            	if (position < mAdapter.getCount() && !contact.getHeader().equals(prevContact.getHeader())) {
            		inviteHolder.tv_title.setVisibility(View.VISIBLE);
            	} else {
            		inviteHolder.tv_title.setVisibility(View.GONE);
				}
            }
            
            if (contact != null) {
            	// Only invite rows set the title text from the header; joined rows keep whatever
            	// text their layout or last bind left.
            	inviteHolder.tv_title.setText(contact.getHeader());
            	if (!StringUtils.isEmpty(contact.getName())) {
                	inviteHolder.tv_name.setText(contact.getName());
				}else{
					inviteHolder.tv_name.setText("匿名");
				}  
            	final String address =contact.getPhone();
            	inviteHolder.tv_tellNum.setText(address);
            	// A new listener replaces the old one on each bind and captures this row's phone
            	// number, so a tap sends the SMS invite to the number shown rather than to a
            	// recycled row's earlier one.
            	inviteHolder.btn_invite.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ShareUtils.inviteFriendsWithPlatForm(ShortMessage.NAME,address);
					}
				});
            }
        }
		return convertView;
	}

}
