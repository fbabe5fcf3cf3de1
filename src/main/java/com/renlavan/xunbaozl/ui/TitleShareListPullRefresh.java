/*
 * A pull-to-refresh list whose onComplete ends the refresh and shows the load-more footer only
 * when the list has more than four items and is not marked as the last page.
 */
package com.renlavan.xunbaozl.ui;

import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TitleShareListPullRefresh extends SimpleListPullRefresh {

	public TitleShareListPullRefresh(Context context) {
		super(context);
	}
	
	public TitleShareListPullRefresh(Context context,AttributeSet arrt) {
		super(context, arrt);
	}
	
	@Override
	public void onComplete() {
		onRefreshComplete();
		isRefreshing = false;
		// Example: 5 items with isLast false shows the footer; 4 or fewer marks isLast true
		// instead. The adapter must be set first.
		if (this.getRefreshableView().getAdapter().getCount() > 4 && isLast == false) {
			ll_footer.setVisibility(View.VISIBLE);
		} else {
			isLast = true;
		}
	}
}
