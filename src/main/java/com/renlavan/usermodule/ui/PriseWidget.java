/*
 * A praise button with a counter. refresh binds a UserInfo: it picks the icon from the praised
 * flag, tags ll_praise "click" if the user is already praised, sets the click listener and shows
 * the formatted count. A click while not yet praised shows the progress dialog and sends the
 * praise request. On success, praised() switches the icon, sets the tag, marks userInfo as praised
 * and shows the count plus one. The "click" tag is the shared flag that stops further praise
 * requests.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.usermodule.R;

public class PriseWidget extends LinearLayout{
	
	private ImageView iv_praise;
	
	private LinearLayout ll_praise;
	
	private TextView tv_praise_count;
	
	private UserInfo userInfo;
	
	private ProgressDialog progressDialog;

	public PriseWidget(Context context) {
		super(context);
		init();
	}

	public PriseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public PriseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_mylocal_prise, this);
		initContent();
	}

	public void initContent() {
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setIsFirst(false);
		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
		tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
	}
	
	public void refresh(final UserInfo userInfo) {
		if (userInfo != null) {
			this.userInfo = userInfo;
			// 0 means not praised. Any other value is treated as praised.
			if (userInfo.getPraised() == 0) {
				iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support));
				ll_praise.setTag(null);
			} else {
				iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
				ll_praise.setTag("click");
			}
			// Each refresh replaces the earlier listener with one that captures this call's
			// userInfo.
			ll_praise.setOnClickListener(new View.OnClickListener() {
				@Override
	             public void onClick(View v) {
					if (ll_praise.getTag() == null || !ll_praise.getTag().equals("click")) {
						// The dialog is dismissed when the request ends, whatever its answer.
						progressDialog.show();
						praise(userInfo.getId());
					}
	             }
	         });
			tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount()));
		}
	}
	
	public void praise(final String userId) {
		// onSuccess applies the praised state and onFinal closes the dialog, so the dialog closes
		// whether or not the request succeeds.
		RenlaVanApi.praise(userId, new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(String springResponse) {
				StatisticsApi.clickableApi("myPage", 2000);
				praised();
				ToastUtil.showToast("点赞成功");
			}

			@Override
			public void onFinal() {
				progressDialog.dismiss();
			}
		});
	}
	
	public void praised() {
		progressDialog.dismiss();
		iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
		ll_praise.setTag("click");
		if (userInfo != null) {
			userInfo.setPraised(1);
			// Displays praiseCount + 1 without changing the stored praiseCount. For example, a
			// stored 9 is shown as 10 after convertCount formats it.
			tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount() + 1));
		}
	}
}
