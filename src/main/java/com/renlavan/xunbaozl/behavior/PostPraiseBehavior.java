/*
 * Binds one UserInfo per list row: the avatar with its verified badge, the nickname, the location
 * and a follow toggle. attach reads the current user's id once from UserService. getView hides the
 * toggle on that user's own row; on every other row it stores the row's state on the toggle and
 * then hands the toggle to ViewUtils.focusToggle.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.LocalFocusViewHolder;

public class PostPraiseBehavior extends BaseAdapterViewBehavior{
    
    private UserService userSevice = null;
    /**
     * Read once in attach. It stays null when UserService is not found, and then every row shows
     * the toggle.
     */
    private String curUserId = null;

    @Override
    public void attach(Context context, BaseAdapter adapterTarget) {
        super.attach(context, adapterTarget);
        userSevice = serviceLocator.getInstance(UserService.class);
        if(userSevice!= null){
            curUserId = userSevice.getCurrentUserId();
        }
    }

    @Override
    public void detach() {
        
        super.detach();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = (UserInfo) mAdapter.getItem(position);
        LocalFocusViewHolder holder = null;
        if(convertView != null){
            // A reused row carries its LocalFocusViewHolder as the view tag, which was set when
            // the row was inflated.
            holder = (LocalFocusViewHolder) convertView.getTag();
        }else{
            convertView = mInflater.inflate(R.layout.item_post_praise, null);
            holder = new LocalFocusViewHolder();
            holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
            holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.iv_toggle = (ImageView)convertView.findViewById(R.id.iv_toggle);
            convertView.setTag(holder);
        }
        if(user != null) {
        	if(user.getId() != null && curUserId != null && user.getId().equals(curUserId)){
        		holder.iv_toggle.setVisibility(View.GONE);
        	}
        	else{
        		holder.iv_toggle.setVisibility(View.VISIBLE);
        		// The plain tag is 0 when the user is not followed and 1 when followed. This tag
        		// and the keyed tags are rewritten on each bind because rows are recycled.
        		if(!user.getInterested()){
        			holder.iv_toggle.setTag(0);
        		}
        		else{
        			holder.iv_toggle.setTag(1);
        		}
        		holder.iv_toggle.setTag(R.id.iv_focus, user);
        		holder.iv_toggle.setTag(R.string.focus_id, user.getId());
        		// Runs only after all three tags are set for this row.
        		ViewUtils.focusToggle(holder.iv_toggle, mContext, user.getId());
        	}
            if(holder.hi_head_image != null && holder.hi_head_image.getHeadImage() != null){
                ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), user.getAvatarUrl(), mContext, user.getId());
                
            }
            if(user != null) {
            	holder.hi_head_image.setVerified(user.getVerified());
            }
            holder.tv_nick.setText(user.getNick());
            holder.tv_address.setText(user.getLocation());
        }
        return convertView;
    }
    

    
}
