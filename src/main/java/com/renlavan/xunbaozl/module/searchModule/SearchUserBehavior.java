/*
 * Builds each row of the user search list, showing avatar, nick, shared image count and a follow
 * toggle. attach fetches the UIHandler. getView reuses the row's SearchUserViewHolder and fills it
 * from the UserInfo at that position. Taps on the avatar and on the row call intentToUser, which
 * opens OtherUserActivity. The follow toggle is hidden on the signed-in user's own row. On other
 * rows it receives the follow state and the user in its tags and is passed to
 * ViewUtils.focusToggle.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;

public class SearchUserBehavior extends BaseAdapterViewBehavior {

	private static final String TAG = SearchUserBehavior.class.getSimpleName();
	private UIHandler uiHandler;

	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo userInfo = (UserInfo) mAdapter.getItem(position);
        SearchUserViewHolder viewHolder;
        // A new row is inflated and its five view lookups are cached in its tag; a recycled row
        // takes the cached holder back.
        if(convertView == null){
        	convertView = mInflater.inflate(R.layout.item_search_user,null);
        	viewHolder = new SearchUserViewHolder();
        	viewHolder.headImage = (HeadImage) convertView.findViewById(R.id.headImage);
        	viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tvNick);
        	viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
        	viewHolder.iv_focus = (ImageView) convertView.findViewById(R.id.iv_focus);
        	viewHolder.llToUser = (LinearLayout) convertView.findViewById(R.id.llToUser);
        	convertView.setTag(viewHolder);
        }else{
        	viewHolder = (SearchUserViewHolder) convertView.getTag();
        }
        if(userInfo != null){
        	// The avatar and both tap handlers are set only when the user has an id, because the
        	// user screen is opened with that id.
        	if(userInfo.getId() != null){
        		ImageUtils.loadHeadImage(viewHolder.headImage.getHeadImage(), userInfo.getAvatarUrl(), mContext,userInfo.getId());
                ImageUtils.loadHeadImage(viewHolder.headImage.getHeadImage(), userInfo.getAvatarUrl(), mContext);
        		viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    intentToUser(userInfo.getId());
					}
				});
                viewHolder.llToUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentToUser(userInfo.getId());
                    }
                });
        	}
        	viewHolder.headImage.setVerified(userInfo.getVerified());
        	if(userInfo.getNick() != null){
        		viewHolder.tvNick.setText(userInfo.getNick());
        	}
            if(userInfo.getImgCount() != null){
                // For example, an image count of 5 shows 分享了5张图片, and a missing count shows
                // 分享了0张图片.
                viewHolder.tvMsg.setText("分享了"+userInfo.getImgCount()+"张图片");
            }else{
                viewHolder.tvMsg.setText("分享了0张图片");
            }
            UserService userService = serviceLocator.getInstance(UserService.class);
            // The toggle is shown only when the row's id differs from the current user's id, so no
            // one is offered themselves to follow.
            if(userService != null && userService.getCurrentUserId()!= null && userService.getCurrentUserId().equals(userInfo.getId())){
                viewHolder.iv_focus.setVisibility(View.GONE);
            }else{
                viewHolder.iv_focus.setVisibility(View.VISIBLE);
                // The plain tag holds 0 for not followed and 1 for followed.
                if(!userInfo.getInterested()){
                    viewHolder.iv_focus.setTag(0);
                }else{
                    viewHolder.iv_focus.setTag(1);
                }
                // The keyed tags carry the UserInfo and its id. SearchUserController reads the id
                // back under R.string.focus_id on event 3007 to find the user to update.
                viewHolder.iv_focus.setTag(R.id.iv_focus,userInfo);
                viewHolder.iv_focus.setTag(R.string.focus_id,userInfo.getId());
                ViewUtils.focusToggle(viewHolder.iv_focus,mContext,userInfo.getId());
            }
        }
		return convertView;
	}

    /**
     * Posts callback 4511 with no data, then opens OtherUserActivity with the id under key userId.
     */
    private void intentToUser(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        uiHandler.postCallback(4511, null);
        IntentManager.toActivity(mContext,
                OtherUserActivity.class, bundle);
    }

}
