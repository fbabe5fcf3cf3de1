/*
 * Click handler that opens TagDetailActivity for one tag, with the tag id under "tagId". First it
 * posts callback 4511 through SearchTagBehavior's static accessors; it logs no statistics.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.os.Bundle;
import android.view.View;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

class TagDetailClickListener implements View.OnClickListener {
	final SearchTagBehavior behavior;
	final TagVO tag;

	TagDetailClickListener(SearchTagBehavior behavior, TagVO tag) {
		this.behavior = behavior;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// tag must be non-null, otherwise the click throws.
		bundle.putString("tagId", this.tag.getId());
		SearchTagBehavior.getUiHandler(this.behavior).postCallback(4511, null);
		IntentManager.toActivity(SearchTagBehavior.getContext(this.behavior), TagDetailActivity.class, bundle);
	}
}
