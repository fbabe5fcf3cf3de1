/*
 * Starts TagDetailActivity from the clicked view's Context, passing the tag id as the "tagId"
 * extra, so the receiving activity must read that same key.
 */
package com.renlavan.xunbaozl.base.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

public class TagOnClickListener implements View.OnClickListener {
	
	private String tagId;

	public TagOnClickListener(String tagId) {
		this.tagId = tagId;
	}

	@Override
	public void onClick(View v) {
		
		Bundle bundle = new Bundle();
		bundle.putString("tagId", tagId);
		Intent intentToTag = new Intent(v.getContext(), TagDetailActivity.class);
		intentToTag.putExtras(bundle);
		v.getContext().startActivity(intentToTag);
		
	}

}
