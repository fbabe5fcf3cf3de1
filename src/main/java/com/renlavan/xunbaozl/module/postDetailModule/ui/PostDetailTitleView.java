/*
 * Draws the post detail title bar and fades its background as the list below scrolls. init
 * inflates the layout and wires the back and share clicks. onScroll from the list passes the
 * offset of the first child to the private onScroll, which switches between two states: a
 * translucent one, with alternate icons, the title text hidden and a background alpha that follows
 * the scroll, and an opaque one. setAlpha applies the same switch for callers that supply an alpha
 * directly.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

/**
 * 宝贝详情的标题栏，随列表滚动改变透明度
 */
public class PostDetailTitleView extends FrameLayout implements IInit<String>,
		View.OnClickListener, BaseFloatView.FloatOnscrollListener {
	private ImageView iv_back, iv_title,iv_share;
	private TextView tagNameText = null;
	private BaseFloatView float_view;

	public PostDetailTitleView(Context context) {
		super(context);
		init();
	}

	public PostDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.postdetail_title_view, this);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tagNameText = (TextView) findViewById(R.id.tv_mylocal_title);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		float_view = (BaseFloatView) findViewById(R.id.float_view);

		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
	}

	@Override
	public void initData(String titleText) {
		tagNameText.setText(titleText);
	}

	private void onScroll(int firstVisibleItem, int alpha) {

		// The bar stays translucent only while the first row is on screen and the alpha fits the
		// 0..255 drawable range. mutate keeps the alpha change from reaching other users of the
		// same background drawable.
		if (alpha < 256 && firstVisibleItem == 0) {
			iv_share.setImageResource(R.drawable.user_web_share);
			iv_back.setImageResource(R.drawable.user_web_back);
			tagNameText.setVisibility(View.INVISIBLE);
			iv_title.getBackground().mutate().setAlpha(alpha);
			iv_title.invalidate();
		} else {
			iv_share.setImageResource(R.drawable.postdetail_share);
			iv_back.setImageResource(R.drawable.postdetail_back);
			tagNameText.setVisibility(View.VISIBLE);
			iv_title.getBackground().mutate().setAlpha(255);
		}
	}

	/**
	 * Share is handed to the activity's detailFragment, so that fragment must be set before the
	 * icon is tapped; the cast requires the view to live inside PostDetailActivity.
	 */
	public void doShare() {
		((PostDetailActivity) getContext()).detailFragment.perFormShareClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			((PostDetailActivity) getContext()).finish();
			break;
		case R.id.iv_share:
			doShare();
			break;

		default:
			break;
		}
	}

	public void setfloatView(View ab_top) {
		float_view.setfloatView(ab_top);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 列表中有子view时，根据第一个子view的偏移计算透明度
		if (view.getChildAt(0) != null) {
			// The float view is told of every scroll event that has a first child, before the
			// title alpha changes.
			float_view.onScroll();
			// The offset is doubled so the bar becomes opaque in half the scroll distance; for
			// example, a first child 60 px above the top gives 120 before the px2dip conversion.
			int top = Math.abs(view.getChildAt(0).getTop()) * 2;
			int alpha = DisplayUtils.px2dip(getContext(), top);
			onScroll(firstVisibleItem, alpha);

		}
	}

	/**
	 * Taking an int makes this an overload of View.setAlpha(float), not an override. Negative
	 * input is clamped to 0 and then doubled: 100 gives 200 and a translucent bar, while 128 gives
	 * 256 and the opaque state.
	 */
	public void setAlpha(int alpha) {
		if(alpha<0)alpha=0;
		alpha = alpha * 2;
		if (alpha < 256) {
			iv_share.setImageResource(R.drawable.user_web_share);
			iv_back.setImageResource(R.drawable.user_web_back);
			tagNameText.setVisibility(View.INVISIBLE);
			iv_title.getBackground().mutate().setAlpha(alpha);
			iv_title.invalidate();
		} else {
			iv_share.setImageResource(R.drawable.postdetail_share);
			iv_back.setImageResource(R.drawable.postdetail_back);
			tagNameText.setVisibility(View.VISIBLE);
			iv_title.getBackground().mutate().setAlpha(255);
		}
	}

}
