/*
 * Lets the user change how many of one cart item to buy, bounded by 1 and the item's inventory.
 * initData must run before any click, because onClick reads and writes the bound
 * ShoppingCartPostVO. Each accepted change writes the count back to it, marks it edited and
 * reports the new number to the listener.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;

public class CartNumberPickerView extends FrameLayout implements View.OnClickListener{

	private ShoppingCartPostVO postVO;
	private ImageView iv_plus;
	private ImageView iv_add;
	private TextView tv_num;
	private int currNum = 1;
	private OnNumberChangeListener onNumberChangeListener;
	
	public CartNumberPickerView(Context context) {
		super(context);
		init();
	}

	public CartNumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_cart_number_picker, this);
		iv_plus = (ImageView) findViewById(R.id.ib_plus);
		iv_add = (ImageView) findViewById(R.id.ib_add);
		tv_num = (TextView) findViewById(R.id.tv_num);
		iv_add.setOnClickListener(this);
		iv_plus.setOnClickListener(this);
	}
	
	public void initData(ShoppingCartPostVO postVO) {
		this.postVO = postVO;
		this.currNum = postVO.getPostCountInShoppingCart();
		tv_num.setText(currNum +"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_add:
			// At or above stock, the count is clamped to the inventory and a toast is shown, but
			// the write-back and listener still run. For example, inventory 5 with a count of 7
			// becomes 5.
			if(currNum >= postVO.getInventoryCount()) {
				ToastUtil.showToast("购买数量超过库存了哦");
				currNum = postVO.getInventoryCount();
			} else {
				currNum++;
			}
			break;
		case R.id.ib_plus:
			// ib_plus lowers the count. Above stock it snaps to the inventory (7 with stock 5
			// gives 5). At 1 or less it stays 1 and returns before any write-back or callback.
			if(currNum > postVO.getInventoryCount()) {
				currNum = postVO.getInventoryCount();
			} else if(currNum <= 1) {
				currNum = 1;
				ToastUtil.showToast("不能再少了哦");
				return;
			}else {
				currNum--;
			}
			break;
		default:
			break;
		}
		tv_num.setText(currNum + "");
		postVO.setPostCountInShoppingCart(currNum);
		postVO.setEdited(true);
		if(onNumberChangeListener != null) {
			onNumberChangeListener.onNumberChange(currNum);
		}
	}
	
	

	public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
		this.onNumberChangeListener = onNumberChangeListener;
	}



	public interface OnNumberChangeListener {
		void onNumberChange(int num);
	}
}
