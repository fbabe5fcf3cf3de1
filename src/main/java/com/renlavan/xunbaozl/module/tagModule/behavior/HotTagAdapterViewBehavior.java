/*
 * Builds one hot-topic row. getView reads the TagVO at that position from the owning adapter,
 * inflating item_hot_tag and caching a HottagViewHolder on first use, then writes the tag's name
 * and view count.
 */
package com.renlavan.xunbaozl.module.tagModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.viewholder.HottagViewHolder;

/**
 * 热门话题行为
 */
public class HotTagAdapterViewBehavior extends BaseAdapterViewBehavior {
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
	}

	@Override
	public void detach() {
		super.detach();
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final TagVO hotTag = (TagVO) mAdapter.getItem(position);
		HottagViewHolder holder = null;
        // A recycled row is expected to carry the holder set as its tag in the else branch.
        if (contentView != null) {  
        	holder = (HottagViewHolder) contentView.getTag();  
        } else {  
        	holder = new HottagViewHolder();  
        	contentView = mInflater.inflate(R.layout.item_hot_tag, null);
        	holder.tv_tag_name = (TextView) contentView
					.findViewById(R.id.tv_tag_name);
			holder.tv_tag_count = (TextView) contentView
					.findViewById(R.id.tv_tag_count);
			contentView.setTag(holder);
        } 
        
        holder.tv_tag_name.setText(hotTag.getName());
        // A view count of 0 hides the count line, so the row shows only the name. Any other count
        // is shown as plain digits, so 42 becomes "42".
        if(hotTag==null || hotTag.getViewCount()==0){
        	holder.tv_tag_count.setVisibility(View.GONE);
        }else{
        	// 复用的视图可能已被隐藏
        	holder.tv_tag_count.setVisibility(View.VISIBLE);
        	holder.tv_tag_count.setText(hotTag.getViewCount()+"");
        }
		return contentView;
	}
	
}
