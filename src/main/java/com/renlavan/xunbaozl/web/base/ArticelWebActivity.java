/*
 * Hosts a web fragment for an article, chosen by class name from the intent, and offers a share
 * action once a topic is known. toThisActivity passes the detail id as "DATA" and
 * ArticleDetailFragment as the fragment class, and records a statistics event. initData casts the
 * new fragment to the detail base class when "DATA" is present and to the page base class when it
 * is not, so the named class must match that choice or the cast fails. shareArtucle stores the
 * topic and invalidates the menu so that onPrepareOptionsMenu adds the share item.
 */
package com.renlavan.xunbaozl.web.base;

import android.content.Context;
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
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.web.article.ArticleDetailFragment;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.Serializable;

public class ArticelWebActivity extends ToolbarActivity {
	public static void toThisActivity(Context context, String detailId,
			String actionArgument) {
		android.content.Intent intent = new Intent(context,
				ArticelWebActivity.class);
		intent.putExtra("DATA", detailId);
		intent.putExtra("DETAIL_FRAGMENT",
				ArticleDetailFragment.class.getName());
		context.startActivity(intent);
		StatisticsApi.artileDetail(actionArgument, null);
	}

	protected Topic mTopic;
	private ValueCallback<Uri> mUploadMessage;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_weblayout);
	}
	@Override
	public void initUI() {
		
	}
	@Override
	public void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");
		if (!StringUtils.isEmpty(title)) {
			getSupportActionBar().setTitle(title);
		}
		String detailName = intent.getStringExtra("DETAIL_FRAGMENT");
		if (!StringUtils.isEmpty(detailName)) {
			Serializable obj = intent.getSerializableExtra("DATA");
			if (obj != null) {
				// The fragment is built by reflection from its class name and replaces whatever is
				// in R.id.fl_fragment.
				BaseWebDetailFragment webFragment = (BaseWebDetailFragment) Fragment
						.instantiate(this, detailName);
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.fl_fragment, webFragment);
				ft.commit();
			} else {
				BaseWebPageFragment webFragment = (BaseWebPageFragment) Fragment
						.instantiate(this, detailName);
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.fl_fragment, webFragment);
				ft.commit();
			}
		}
	}

	public void shareArtucle(Topic topic) {
		mTopic = topic;
		// Panel 0 is the options panel; invalidating it makes the framework call
		// onPrepareOptionsMenu again, now with mTopic set.
		getWindow().invalidatePanelMenu(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request code 25 a cancelled result or missing intent passes null to the callback;
		// the field is then cleared so the callback gets only one value.
		if (requestCode == 25) {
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
		// The findItem check stops the share menu from being inflated a second time each time the
		// menu is prepared.
		if (mTopic != null && menu.findItem(R.id.action_share) == null) {
			getMenuInflater().inflate(R.menu.menu_common_share, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Shares the stored topic; the method returns true for every item, handled or not.
		case R.id.action_share:
			ShareUtils.shareArticle(mTopic, new ShareSdkCallBack(
					2003, ""));
		}
		return true;
	}
}
