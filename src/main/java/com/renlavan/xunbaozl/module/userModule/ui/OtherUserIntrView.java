/*
 * Shows another user's verification text and description, and hides itself when the verification
 * text is empty. With a description, the whole view takes clicks, logs an event and opens
 * UserIntrActivity. Without one, the verification text becomes a short intro that an arrow folds
 * to two lines or opens. The arrow's Integer tag holds that state, 0 for folded and 1 for open.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IInit;
import com.renlavan.xunbaozl.base.interfac.IRefresh;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.activity.UserIntrActivity;

public class OtherUserIntrView extends FrameLayout implements IInit<UserInfo>,IRefresh,View.OnClickListener {
	private TextView tv_more_intr;
	private TextView tv_verifiedInfo;
	private TextView tv_des;
	private TextView tv_shortIntr;
	private UserInfo userInfo;
	private ImageView iv_description_img,iv_more;

	public OtherUserIntrView(Context context) {
		super(context);
		init();
	}

	public OtherUserIntrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.otheruser_intr_view,this);
		tv_verifiedInfo = (TextView)findViewById(R.id.tv_verifiedInfo);
		tv_des = (TextView)findViewById(R.id.tv_des);
		tv_shortIntr = (TextView)findViewById(R.id.tv_shortIntr);
		tv_more_intr= (TextView)findViewById(R.id.tv_more_intr);
		iv_description_img = (ImageView)findViewById(R.id.iv_description_img);
		iv_more = (ImageView)findViewById(R.id.iv_more);
	}

	@Override
	public void initData(UserInfo userInfo) {
		this.userInfo = userInfo;
		// Precondition: userInfo is non-null here; its verified info may be null. Line breaks are
		// stripped for this label.
		tv_verifiedInfo.setText(userInfo.getVerifiedInfo() == null ? "" : userInfo.getVerifiedInfo().replace("\n", ""));
		tv_des.setText(userInfo.getDes());
		if(!StringUtils.isEmpty(userInfo.getVerifiedInfo())){
			setVisibility(VISIBLE);
			// Without a description the detail link and the description image row are hidden and
			// the verification text goes to the foldable short intro; otherwise the view itself
			// becomes the click target.
			if(StringUtils.isEmpty(userInfo.getDes())) {
				tv_more_intr.setVisibility(GONE);
				((ViewGroup)iv_description_img.getParent()).setVisibility(GONE);
				initShortIntr(userInfo.getVerifiedInfo());
				iv_more.setImageResource(R.drawable.mylocal_arrow_down);
				// Tag 0 marks the intro as folded, matching the down arrow.
				iv_more.setTag(0);
				iv_more.setOnClickListener(this);
			}else{
				setOnClickListener(this);
			}

		}else{
			setVisibility(GONE);
		}
	}

	private void  initShortIntr(String  intr){
		tv_shortIntr.setVisibility(VISIBLE);
		tv_shortIntr.setText(intr);
		// The text is measured as one line in pixels and divided by the display width less 20 dp;
		// a ratio above 2 means it needs more than two lines, e.g. 2500 px over a 1020 px line
		// gives about 2.45, so it is clipped to two lines and the arrow stays. At 2.0 or less the
		// arrow is hidden and no line limit applies.
		float width  = tv_shortIntr.getPaint().measureText(intr);
		float lineWidth = DisplayUtils.getOutMetrics().widthPixels - DisplayUtils.dip2px(getContext(), 20);
		if((width/lineWidth) > 2){
			tv_shortIntr.setMaxLines(2);
		}else{
			iv_more.setVisibility(GONE);
			tv_shortIntr.setMaxLines(Integer.MAX_VALUE);
		}


	}

	/**
	 * Nothing to do here; the content only changes through initData.
	 */
	@Override
	public void refresh() {

	}

	@Override
	public void onClick(View v) {

		if(v == this){
			TalkingDataStatistics.onEvent("myPage", 2001);
			if(userInfo!= null){
				UserIntrActivity.toThisActivity(getContext(),userInfo);
			}
		}else if(v == iv_more){
			// A null or 0 tag counts as folded, so the click opens the text; any other tag folds
			// it back to two lines.
			if((iv_more.getTag() == null) || ((Integer)iv_more.getTag() == 0)) {
				iv_more.setImageResource(R.drawable.mylocal_arrow_up);
				tv_shortIntr.setMaxLines(Integer.MAX_VALUE);
				iv_more.setTag(1);
				tv_shortIntr.invalidate();
			}else{
				iv_more.setImageResource(R.drawable.mylocal_arrow_down);
				tv_shortIntr.setMaxLines(2);
				iv_more.setTag(0);
				tv_shortIntr.invalidate();
			}
		}


	}

}
