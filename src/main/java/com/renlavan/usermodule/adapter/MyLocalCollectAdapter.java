/*
 * Lists collected items through MyLocalLikeViewBehavior and, when there is no data, a single
 * placeholder row with its own image and text.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseDefaultViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.behavior.MyLocalLikeViewBehavior;

public class MyLocalCollectAdapter extends BaseDefaultViewAdapter {
	
	public MyLocalCollectAdapter(Context context) {
		initialize(context);
	}

	@Override
	public void setDefaultImageAndText(ImageView iv_default,TextView tv_default) {
		iv_default.setImageResource(R.drawable.ic_empty_mylocal_collect);
		tv_default.setText("收藏夹都瘪了");
	}
	
	public int getAdapterCount() {
		return getDataList() != null?getDataList().size(): 0;
	}

	@Override
	public int getCount() {
		// Counting also sets showDefault on every call: 0 items give 1 placeholder row with
		// showDefault true, and 5 items give 5 rows with it false.
		int count=1;
		if(getAdapterCount()==0){
			showDefault=true;
		}else{
			showDefault=false;
			count=getAdapterCount();
		}
		return count;
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalLikeViewBehavior();
	}

	
	
	
}
