/*
 * Holds the views of one order row, found inside a given item view, and fills them from a
 * UserOrderVO: seller nick, labelled title, small image, formatted price and buy count.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.xunbaozl.R;

public class OrderCheckItem {
	
	private TextView tv_username;
	private ImageView iv_good;
	private TextView tv_price;
	private TextView tv_desc;
	private TextView tv_count;
	
	public OrderCheckItem(View view){
		// With a null view every field stays null, so initWithModel needs a non-null view here.
		if(view != null){
			tv_username = (TextView) view.findViewById(R.id.tv_username);
			iv_good = (ImageView) view.findViewById(R.id.iv_good);
			tv_price = (TextView) view.findViewById(R.id.tv_num);
			tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			tv_count = (TextView) view.findViewById(R.id.tv_count);
		}
	}

	public void initWithModel(UserOrderVO userOrderVO) {
		
		tv_username.setText(userOrderVO.getPostNick());
		String title = userOrderVO.getPostTitle();
		// Types 1 and 2 each get their own bracketed prefix on the title. Any other type shows the
		// plain title.
		if (userOrderVO.getType()==1) {
			title = "【拍卖】"+title;
		}else if (userOrderVO.getType()==2) {
			title = "【商品】"+title;
		}
		tv_desc.setText(title);
		ImageUtils.loadBabyImage(iv_good, ImageUrlUtil.getUrl(userOrderVO.getPostImgUrl(),ImageSizeUtils.SMALL));
		tv_price.setText("¥" + PriceUtils.getDisplayPrice(userOrderVO.getPrice()));
		// A count of 3 shows x 3. A null count or a count of 1 hides the count view.
		if (userOrderVO.getBuyCount() != null && userOrderVO.getBuyCount() > 1) {
			tv_count.setText("x " + userOrderVO.getBuyCount());
		}else {
			tv_count.setVisibility(View.GONE);
		}
		
	}
	
}
