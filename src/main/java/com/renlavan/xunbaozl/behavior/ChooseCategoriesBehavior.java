/*
 * Shows each category as a toggle button and keeps at least three categories selected. Each
 * IndexMenu object is marked selected the first time it is bound. After that, a click flips
 * selection on both the button and the data, but a deselect is refused with a toast when the
 * selected count is already at the minimum.
 */
package com.renlavan.xunbaozl.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.twbase.bean.IndexMenu;

public class ChooseCategoriesBehavior extends BaseAdapterViewBehavior {


	private static final int MIN_SELECTED_NUM = 3;

	/**
	 * Uses object identity instead of equals, so each distinct IndexMenu instance is auto-selected
	 * only once, and a new instance with equal content is auto-selected again.
	 */
	private final Set<IndexMenu> mInitialized = Collections.newSetFromMap(new IdentityHashMap<IndexMenu, Boolean>());

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IndexMenu data = (IndexMenu) mAdapter.getItem(position);
		ViewHolder vh = null;
		if (convertView != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_choosecategory, null);
			vh = new ViewHolder();
			vh.btnCategory = (Button) convertView.findViewById(R.id.btnCategory);
			convertView.setTag(vh);
		}
		if (data != null) {
			if (!StringUtils.isEmpty(data.getName())) {
				vh.btnCategory.setText(data.getName());
			}
			if (mInitialized.add(data)) {
				data.setSelected(true);
			}
			vh.btnCategory.setSelected(data.isSelected());
			vh.btnCategory.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(v.isSelected()){
						int count= 0;
						// Counts selected items across the whole adapter, not only the rows on
						// screen.
						for(int i = 0 ; i < mAdapter.getCount() ; i ++ ){
							IndexMenu dt = (IndexMenu) mAdapter.getItem(i);
							if (dt.isSelected()) {
								count++;
							} 
						}
						// Example: with exactly 3 selected, 3 <= 3 shows the toast and the item
						// stays selected; with 4 selected, the clicked one is deselected.
						if(count <= MIN_SELECTED_NUM){
							ToastUtil.showToast("最少选择"+MIN_SELECTED_NUM+"个");
						}else{
							v.setSelected(false);
							data.setSelected(false);
						}
					}else{
						v.setSelected(true);
						data.setSelected(true);
					}
				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		Button  btnCategory;
	}

}
