/*
 * Hosts a web fragment named by the "DETAIL_FRAGMENT" extra inside R.id.mylocal_item_layout, with
 * the title set from the "TITLE" extra when present. When a "DATA" extra exists the fragment is
 * cast to the detail base class, and otherwise to the page base class, so the named class must
 * match. shareArtucle stores a topic and invalidates the options menu so that onPrepareOptionsMenu
 * inflates the share menu once.
 */
package com.renlavan.xunbaozl.web.base;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.callback.ShareSdkCallBack;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.Serializable;

public class BaseWebActivity extends ToolbarActivity {

	protected Topic mTopic;
	private ValueCallback<Uri> mUploadMessage;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_web_tagdetail);
	}
	@Override
	public void initUI() {
		
	}
	@Override
	public void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");
		if(!StringUtils.isEmpty(title)) {
			getSupportActionBar().setTitle(title);
		}
		String detailName = intent.getStringExtra("DETAIL_FRAGMENT");
		if(!StringUtils.isEmpty(detailName)) {
			Serializable obj = intent.getSerializableExtra("DATA");
			// Whether "DATA" is present decides the fragment cast; a class of the other kind
			// throws ClassCastException.
			if(obj != null) {
				BaseWebDetailFragment webFragment = (BaseWebDetailFragment) Fragment.instantiate(this, detailName);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.mylocal_item_layout, webFragment);
				ft.commit();
			} else {
				BaseWebPageFragment webFragment = (BaseWebPageFragment) Fragment.instantiate(this, detailName);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.mylocal_item_layout, webFragment);
				ft.commit();
			}
		}
	} 
	
	public void shareArtucle(Topic topic) {
		mTopic = topic;
		getWindow().invalidatePanelMenu(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request code 25 a cancelled result or missing intent passes null to the callback;
		// the field is cleared afterwards so the callback gets only one value.
		if(requestCode == 25) {
			if (null == mUploadMessage)
				return;
			Uri result = (intent == null || resultCode != RESULT_OK) ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The findItem check keeps repeated menu preparation from adding the share menu twice.
		if(mTopic != null && menu.findItem(R.id.action_share) == null) {
			getMenuInflater().inflate(R.menu.menu_common_share, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The share call, with this activity as context, runs for the item whose id is
		// rl_tag_count; the method returns true for any item.
		case R.id.rl_tag_count:
			ShareUtils.shareArticle(this, mTopic, new ShareSdkCallBack(2003, ""));
		}
		return true;
	}
}
