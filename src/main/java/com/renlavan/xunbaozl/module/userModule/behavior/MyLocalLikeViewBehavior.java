/*
 * Binds rows of a liked-posts list by delegation. Each item is a DataHolderBean of PostVO; new row
 * views come from FeatureViewFactory and are filled by UserCollectItem.initData.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.factory.FeatureViewFactory;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.bean.DataHolderBean;
import com.renlavan.xunbaozl.module.userModule.ui.UserCollectItem;

public class MyLocalLikeViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataHolderBean<PostVO> data = (DataHolderBean<PostVO>) mAdapter.getItem(position);
		if(convertView == null){
			// Only new rows come from the factory, and the cast below requires that view to be a
			// UserCollectItem. Recycled rows are rebound through the same initData call.
			convertView = FeatureViewFactory.getInstance(1003,mContext);
		}
		((UserCollectItem)convertView).initData(data);
		return convertView;
	}

}
