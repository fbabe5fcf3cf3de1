package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseDefaultViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.behavior.MyLocalCollectViewBehavior;

/**
 * Description tab of UserSelectWidget. It loads no rows, so it shows the placeholder; the
 * description itself is in the header's OtherUserIntrView.
 */
public class MylocalDescriptionAdapter extends BaseDefaultViewAdapter {

	public MylocalDescriptionAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalCollectViewBehavior();
	}

	@Override
	public void setDefaultImageAndText(ImageView iv_default, TextView tv_default) {
		iv_default.setImageResource(R.drawable.ic_empty_mylocal_subscription);
		tv_default.setText("暂无描述");
	}
}
