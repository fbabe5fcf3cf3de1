/*
 * Builds list rows for post items by reusing one UserCollectItem view per row and giving it that
 * row's data holder; the row view is the item itself, so no separate holder is kept.
 */
package com.renlavan.usermodule.behavior;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.DataHolderBean;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.usermodule.ui.UserCollectItem;

public class MyLocalLikeViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView,ViewGroup parent ) {
		DataHolderBean<PostVO> data = (DataHolderBean<PostVO>)mAdapter.getItem(position);
		UserCollectItem item;
		if(convertView == null){
			// New rows come from FeatureManager, and the cast requires it to return a
			// UserCollectItem.
			item = (UserCollectItem) FeatureManager.getFeature(1003, mContext);
			convertView = item;
		}else{
			item = (UserCollectItem) convertView;
		}
		item.initData(data);
		return convertView;
	}
}
