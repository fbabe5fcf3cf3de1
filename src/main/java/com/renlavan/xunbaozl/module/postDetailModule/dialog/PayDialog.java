/*
 * Payment prompt with a fixed window size of 260 by 350 dp, converted to pixels. Both controls
 * send their clicks to one handler. Confirming runs an auction order action with arguments 0 and 1
 * and then closes the dialog, while the delete icon only closes it.
 */
package com.renlavan.xunbaozl.module.postDetailModule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.AuctionOrderIntentAction;

public class PayDialog extends Dialog implements OnClickListener{
	private Button bt_ok;
	private ImageView iv_delete;
	public PayDialog(Context context) {
		super(context,R.style.progress_dialog);
		init();
	}
	private void init(){
		// dip2px converts density-independent units to pixels, so the window keeps the same
		// physical size on screens of any density.
		int height = DisplayUtils.dip2px(getContext(),350);
		int width = DisplayUtils.dip2px(getContext(),260);
		this.getWindow().setLayout(width, height);
		setContentView(R.layout.dialog_pay);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		bt_ok.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_ok:
			// The action is started while the dialog is still attached and gets the dialog's
			// context, and only then is the dialog dismissed.
			new AuctionOrderIntentAction(getContext(), 0, 1).execute();
			dismiss();
			break;
		case R.id.iv_delete:
			dismiss();
			break;
		}
	}
}
