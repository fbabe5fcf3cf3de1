/*
 * Title bar for a tag detail screen that switches between a translucent style over the header and
 * an opaque style once the list scrolls past it. The screen first calls initData with a tag, which
 * feeds the subscription widget and the title text and keeps the tag for sharing, then calls
 * onScroll as the list moves. The back button closes the hosting activity, and the share button
 * sends the kept tag's link, name, description and avatar through ShareUtils.
 */
package com.renlavan.xunbaozl.module.tagModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.ui.SubscriptionWidget;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

public class TagDetailTitleView extends RelativeLayout implements IInit<TagVO>,View.OnClickListener{

	public SubscriptionWidget iv_subscript = null;
	private TextView tagNameText = null;
	private ImageView iv_title = null;
	private ImageView iv_back = null;
	private ImageView iv_share = null;
	private TagVO tagVO;
	public TagDetailTitleView(Context context) {
		super(context);
		init();
	}

	public TagDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.tagdetail_title_view, this);
		iv_title = (ImageView) this.findViewById(R.id.iv_title);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_subscript = (SubscriptionWidget) this.findViewById(R.id.iv_subscript);
		tagNameText = (TextView)this.findViewById(R.id.tv_mylocal_title);
		iv_share = (ImageView) this.findViewById(R.id.iv_share);
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
	}


	public void onScroll(int firstVisibleItem,int alpha) {
		// The opaque style is chosen when alpha reaches 256, one past the 0–255 range that
		// setAlpha takes, or when the first visible item is index 2 or later. For example, alpha
		// 128 at item 0 keeps the translucent style, with a half-transparent background and the
		// name hidden.
		if (alpha >= 256 || firstVisibleItem >= 2) {
			iv_subscript.setStyle(1);
			iv_subscript.notifyDataChanged();
			iv_share.setImageResource(R.drawable.tag_share);
			iv_back.setImageResource(R.drawable.back_selector);
			tagNameText.setVisibility(View.VISIBLE);
			// mutate() gives this view its own drawable state, so the alpha change does not reach
			// other views that load the same background.
			iv_title.getBackground().mutate().setAlpha(255);
		} else {
			iv_subscript.setStyle(0);
			iv_subscript.notifyDataChanged();
			iv_share.setImageResource(R.drawable.user_web_share);
			iv_back.setImageResource(R.drawable.user_web_back);
			tagNameText.setVisibility(View.INVISIBLE);
			iv_title.getBackground().mutate().setAlpha(alpha);
			iv_title.invalidate();
		}

	}

	@Override
	public void initData(TagVO tagVO) {
		this.tagVO = tagVO;
		iv_subscript.initData(tagVO);
		tagNameText.setText(StringUtils.getShortString(tagVO.getTagName(),10));
	}

	public void doShare(){
		// Nothing is shared until initData has stored a tag.
		if(tagVO != null) {
			ShareUtils.shareImageText(tagVO.getTagUrl(), tagVO.getTagName(),
					tagVO.getDes(), tagVO.getAvatarUrl(), new ShareSdkCallBack(2002, null));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_back:
				((TagDetailActivity)getContext()).finish();
				break;
			case R.id.iv_share:
				doShare();
				break;
		}
	}
}
