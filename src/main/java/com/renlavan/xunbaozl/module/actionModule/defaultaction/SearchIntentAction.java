/*
 * Opens search results when the jump url was parsed, otherwise the plain search screen.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.searchmodule.activity.SearchActivity;
import com.renlavan.searchmodule.activity.SearchResultActivity;

/**
 * 搜索
 */
public class SearchIntentAction extends IntentAction {

	/**
	 * @param context
	 *            Context
	 */
	public SearchIntentAction(Context context, String url) {
		super(context, url);
	}

	@Override
	public void execute() {
		// Keyword and keytype both come from the parsed content; null content, as from an empty
		// url, falls back to the plain search screen.
		if (getContent() != null) {
			SearchResultActivity.toThisActivity(getContext(), getContent().getKeyword(), getContent().getKeytype());	
		}else {
			SearchActivity.toThisActivity(getContext());
		}
		
	}

}
