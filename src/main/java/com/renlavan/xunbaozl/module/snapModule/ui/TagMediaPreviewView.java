/*
 * Preview view that lists the release's tags as bordered text chips in a word-wrapping container
 * below the media preview of the base class. initData lets the base class bind the media, then
 * rebuilds the chips from ReleaseService: custom tags first, then the names returned by getTags.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 * 寻宝预览界面
 */
public class TagMediaPreviewView extends MediaPreviewView {
	private static final String TAG = TagMediaPreviewView.class.getSimpleName();

	private WordWrapView wwv;

	public TagMediaPreviewView(Context context) {
		this(context, null);
	}

	public TagMediaPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LogUtils.d(TAG, "init().");
		mInflater.inflate(R.layout.view_post_tag_preview, this);

		wwv = (WordWrapView) findViewById(R.id.wwv_multi_tips);
		wwv.setChildType(WordWrapView.ChildType.WITH_BORDER);
	}

	@Override
	public void initData(Media media) {
		LogUtils.d(TAG, "initData().");
		super.initData(media);
		// Clearing first keeps repeated initData calls from stacking duplicate chips.
		wwv.removeAllViews();
		ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		// Either list may be null and is then skipped; null TagVO entries are skipped too, and
		// empty names are dropped in addTagItem.
		if (rService.getCustomTags() != null) {
			for (String tag : rService.getCustomTags()) {
				addTagItem(tag);
			}
		}
		if (rService.getTags() != null)
			for (TagVO vo : rService.getTags()) {
				if (vo != null) {
					addTagItem(vo.getName());
				}
			}
	}

	/**
	 * Builds one 12dp gray chip with the tag border background; names that StringUtils treats as
	 * empty add nothing.
	 */
	private void addTagItem(String name) {
		LogUtils.d(TAG, String.format("addTagItem(),tag:%s", name));
		if (StringUtils.isEmpty(name)) {
			return;
		}
		TextView tv = new TextView(getContext());
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTextColor(getResources().getColor(R.color.gray_level_2));
		tv.setBackgroundResource(R.drawable.border_tag);
		wwv.addView(tv);
	}
}
