/*
 * Click handler that opens PostDetailActivity for one post, with the post id under "babyId" in a
 * bundle. Before navigating, it posts callback 4511 through the UIHandler obtained from
 * SearchPostBehavior's static accessors.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

class PostDetailClickListener implements View.OnClickListener {
	final SearchPostBehavior behavior;
	final PostVO data;

	PostDetailClickListener(SearchPostBehavior behavior, PostVO data) {
		this.behavior = behavior;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// data must be non-null, otherwise getId throws when the view is clicked.
		bundle.putString("babyId", this.data.getId());
		SearchPostBehavior.getUiHandler(this.behavior).postCallback(4511, null);
		IntentManager.toActivity(SearchPostBehavior.getContext(this.behavior), PostDetailActivity.class, bundle);
	}
}
