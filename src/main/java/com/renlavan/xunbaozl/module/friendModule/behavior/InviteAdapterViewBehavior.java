/*
 * Builds one row for each Contact. It caches the name, number and invite button views in an
 * InviteViewHolder, then shows the contact's name (or a fixed fallback) and phone number. The
 * button is wired to send an invite by short message to that number.
 */
package com.renlavan.xunbaozl.module.friendModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.system.text.ShortMessage;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.InviteViewHolder;
import com.renlavan.twbase.bean.Contact;

public class InviteAdapterViewBehavior extends BaseAdapterViewBehavior {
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
        // There is no null check here, so every item must be a non-null Contact.
        final Contact contact = (Contact) mAdapter.getItem(position);
        InviteViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_invite_friends, null);
            holder = new InviteViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_tellNum = (TextView) convertView.findViewById(R.id.tv_tellNum);
            holder.btn_invite = (Button) convertView.findViewById(R.id.btn_invite);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder)convertView.getTag();

        }

        if(!StringUtils.isEmpty(contact.getName())){
            holder.tv_name.setText(contact.getName());
        }else{
            holder.tv_name.setText("\u533f\u540d");
        }
        // The number is captured in a final local so that the click listener sends to this row's
        // contact.
        final String address = contact.getPhone();
        holder.tv_tellNum.setText(address);
        // A new listener is set on every bind, because the old one on a recycled view would invite
        // the number of the row it last showed.
        holder.btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ShareSDK short-message platform name together with this row's phone
                // number.
                ShareUtils.inviteFriendsWithPlatForm(ShortMessage.NAME, address);
            }
        });


        return convertView;
    }

}
