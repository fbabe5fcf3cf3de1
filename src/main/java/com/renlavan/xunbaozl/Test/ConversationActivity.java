/*
 * Chat screen with a back arrow that closes it, which also makes RongIM look up chat partners in
 * the local RongAvatar table. BaseActivity.onCreate runs initData before this onCreate sets the
 * layout. The other init hooks are empty.
 */
package com.renlavan.xunbaozl.Test;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.db.table.RongAvatar;
import com.renlavan.xunbaozl.ui.TopTitle;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends BaseActivity{
	private static final String TAG = ConversationActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This runs the whole BaseActivity init chain, so the layout and back handler below are
		// set only after initData has run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		TopTitle topTitle = (TopTitle) findViewById(R.id.ui_toptitle);
		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick(){

			@Override
			public void leftClick() {
				finish();
			}
			
		});
	}
	
	public void initData(){
		 // The provider looks up the RongAvatar row whose targetId matches. With no row it returns
		 // null. Otherwise a null userUrl is replaced by a fixed default image address, and the
		 // resulting UserInfo is also pushed into the RongIM cache.
		 RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
             @Override
             public UserInfo getUserInfo(String targetId) {
                 UserInfo userInfo = null;
                 String userID =targetId;
                 Log.i("11111111111","targetId:" + userID);
                 RongAvatar db = new Select().from(RongAvatar.class)
             			.where("targetId = ?", userID).executeSingle();
                 if (db != null) {
 					if (db.userUrl == null) {
 						db.userUrl = "http://image1.example/avatar_default.png";
 					}
 					userInfo = new UserInfo(db.targetId, db.title,
 							Uri.parse(db.userUrl));
 					RongIM.getInstance().refreshUserInfoCache(
 							userInfo);
 				}
                return userInfo;
             }

         }, true);
	}

	@Override
	public void initLayout() {
		
	}

	@Override
	public void initController() {
		
	}

	@Override
	public void initContent() {
		
	}

}
