/*
 * Fills the R.id.ll_three layout of an activity with one ThreeLoginButton for each of WEIXIN, QQ
 * and WEIBO, in that order, with labels shown by default. If the layout is not found, nothing is
 * added.
 */
package com.renlavan.xunbaozl.module.startModule.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ThreeLoginButton;
import com.renlavan.xunbaozl.base.ui.ThreeLoginButton.ThreeType;

public class MultiThreeButton {
	private ThreeType[] types = new ThreeType[] {

	ThreeType.WEIXIN, ThreeType.QQ, ThreeType.WEIBO

	};

	public MultiThreeButton(Activity context) {
		this(context, true);
	}

	public MultiThreeButton(Activity context, boolean isshowText) {
		LinearLayout ll = (LinearLayout) context.findViewById(R.id.ll_three);
		init(ll, isshowText);
	}

	private void init(LinearLayout ll, boolean isshowText) {
		if (ll != null) {
			// Each button gets weight 1, so the three buttons share the row's spare width equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			for (ThreeType type : types) {
				ThreeLoginButton three = createThreeButton(ll.getContext(),
						type, isshowText);
				ll.addView(three, params);
			}
		}
	}

	private ThreeLoginButton createThreeButton(Context context, ThreeType type,
			boolean isShowText) {
		ThreeLoginButton three = new ThreeLoginButton(context);
		three.setType(type, isShowText);
		// Every button created here gets uid type 1.
		three.setUidType(1);
		return three;
	}
}
