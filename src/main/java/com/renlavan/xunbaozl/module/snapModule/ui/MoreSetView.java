/*
 * A collapsible settings panel. Tapping the header row toggles ll_set between hidden and shown
 * with a 500 ms scale-and-fade animation and swaps the arrow icon. The panel starts collapsed and
 * grows downward from its top edge. initWithData fills the tag bar and fills the remind-friend
 * view from ReleaseService's at-user list.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.itembar.AddTagItemBar;
import com.renlavan.xunbaozl.module.snapModule.itembar.RemindFriendView;

public class MoreSetView extends FrameLayout implements View.OnClickListener {

	private boolean expanded;
	/**
	 * Snapshot of expanded taken at the start of each toggle. The collapse end-listener reads it,
	 * and it is true only when that toggle was a collapse.
	 */
	boolean myExpanded;
	private LinearLayout ll_set;

	private ImageView iv_arrow;

	private LinearLayout ll_moreset;

	private TextView tv_moreset;

	private AddTagItemBar addTagItemBar;

	private RemindFriendView remindFriendView;

	public MoreSetView(Context context) {
		super(context);
		init();
	}

	public MoreSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_moreset, this);
		addTagItemBar = (AddTagItemBar) findViewById(R.id.add_tagbar);
		remindFriendView = (RemindFriendView) findViewById(R.id.rf_remind);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);
		tv_moreset = (TextView) findViewById(R.id.tv_moreset);
		ll_moreset = (LinearLayout) findViewById(R.id.ll_moreset);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		ll_moreset.setOnClickListener(this);
		// Starting state is collapsed: zero height scale, transparent and invisible. A pivot of 0
		// makes the scale shrink and grow from the top edge.
		ll_set.setScaleY(0);
		ll_set.setAlpha(0);
		ll_set.setPivotY(0);
		iv_arrow.setPivotY(50);
		ll_set.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		expandMoreSet();
	}

	private void expandMoreSet() {
		myExpanded = expanded;
		if (expanded) {
			expanded = false;
			// The listener stays on the view's animator after a collapse, so it can also fire when
			// a later expand ends. Checking myExpanded, which is false for an expand, stops it
			// from hiding the panel then.
			ViewCompat.animate(ll_set).scaleY(0).alpha(0)
					.setDuration(500)
					.setListener(new ViewPropertyAnimatorListener() {

						@Override
						public void onAnimationStart(View arg0) {

						}

						@Override
						public void onAnimationEnd(View arg0) {
							if (myExpanded) {
								ll_set.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onAnimationCancel(View arg0) {

						}
					});
			iv_arrow.setImageResource(R.drawable.iv_down_arrow);
		} else {
			expanded = true;
			ViewCompat.animate(ll_set).scaleY(1).alpha(1).setDuration(500);
			// The panel is made visible at once so the grow animation can be seen. On collapse it
			// becomes invisible only after the shrink ends.
			ll_set.setVisibility(View.VISIBLE);
			iv_arrow.setImageResource(R.drawable.iv_top_arrow);
		}

	}

	public void initWithData() {
		addTagItemBar.initTags();
		ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		remindFriendView.initWithData(releaseService.getAtUserVos());
	}
}
