/*
 * Shows a tag-detail page by loading an HTML string from the intent into a WebView, with the tag
 * name as the toolbar title. startThisActivity stores both values under the "html" and "tagName"
 * keys that initData reads back. initUI must run before initData so that the WebView field is set.
 */
package com.renlavan.xunbaozl.web.Tag;

import android.content.Context;
import android.content.Intent;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.tencent.smtt.sdk.WebView;

public class TagDetailWeb extends ToolbarActivity {
	private WebView wv_tag_detail;

	public static void startThisActivity(Context context,String html,String tagName) {
		Intent intent = new Intent(context, TagDetailWeb.class);
		intent.putExtra("html", html);
		intent.putExtra("tagName", tagName);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_web_tagdetail);
	}

	@Override
	public void initUI() {
		wv_tag_detail = (WebView) findViewById(R.id.wv_tag_detail);
	}

	@Override
	public void initData() {
		String html = getIntent().getStringExtra("html");
		// The content type carries the UTF-8 charset, and the encoding argument is passed as null.
		wv_tag_detail.loadData(html,"text/html; charset=UTF-8", null);
		getSupportActionBar().setTitle(getIntent().getStringExtra("tagName"));
	}

}
