/*
 * Row that sums up the post's tags as one line of hashtags and opens the tag picker. Tags live in
 * two lists, free-typed custom tags and TagVO tags, both kept in rService. init reads them once,
 * and a GET_TAG sync while attached writes the returned lists back to rService and redraws.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.AddTagActivity;

import java.util.List;

public class AddTagItemBar extends ReleaseItemBar implements TWSyncCallback {

	public static final String GET_TAG = "AddTagItemBar_GET_TAG";
	/**
	 * Cached copies handed to AddTagActivity so the picker opens with the current selection.
	 */
	private List<String> customTags = null;
	private List<TagVO> tags = null;
	public AddTagItemBar(Context context) {
		super(context);
		init();
	}

	public AddTagItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		twHandler.registerCallback(this, GET_TAG);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this, GET_TAG);
	}

	private void init() {
		iv_left.setImageResource(R.drawable.ic_no_tag);
		tv_content.setText("添加标签");
		initTags();
	}

	@Override
	protected void rightImageClick() {
	}
	
	@Override
	protected void itemClick() {
		// The cast requires the view to sit in an Activity context.
		AddTagActivity.toThisActivity((Activity) getContext(), customTags, tags);
	}
	
	public void initTags() {
		customTags = rService.getCustomTags();
		tags = rService.getTags();
		// If either list is null the placeholder shows, even when the other has items. Past this
		// check at least one list is non-empty, so the builder always ends in a comma to delete.
		if (customTags == null || tags == null
				|| (customTags.size() <= 0 && tags.size() <= 0)) {
			iv_left.setImageResource(R.drawable.ic_no_tag);
			tv_content.setText("添加标签");
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Custom tags come first: customTags ["a"] and tags named ["b"] give "#a,#b".
		for (String tag : customTags) {
			sb.append("#").append(tag).append(",");
		}
		for (TagVO tag : tags) {
			sb.append("#").append(tag.getName()).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		iv_left.setImageResource(R.drawable.ic_has_tag);
		tv_content.setText(sb.toString());
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// Bundle keys are "customTags" and "tags"; rService is updated before initTags, which
		// rereads the lists from it.
		customTags = (List<String>) bundle.getSerializable("customTags");
		tags = (List<TagVO>) bundle.getSerializable("tags");
		rService.setCustomTags(customTags);
		rService.setTags(tags);
		initTags();
	}
}
