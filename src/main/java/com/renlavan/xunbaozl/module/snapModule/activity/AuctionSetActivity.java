package com.renlavan.xunbaozl.module.snapModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.AuctionVo;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.DateTimePickDialog;
import com.renlavan.xunbaozl.module.snapModule.itembar.AuctionSetItemBar;

/**
 * 拍卖设置: start and end time, start price and minimum increment of the auction being released.
 * "完成" hands the AuctionVo to the release form (AuctionSetItemBar) and closes; back leaves it
 * as it was.
 */
public class AuctionSetActivity extends ToolbarActivity implements View.OnClickListener {

	private static final String TIME_FORMAT = "yyyy年MM月dd日 HH:mm";
	private TextView tv_starttime, tv_datetime;
	private EditText et_minadd, et_startprice;
	private AuctionVo auctionVo;

	public static void toThisActivity(Context context, AuctionVo auctionVo) {
		Intent intent = new Intent(context, AuctionSetActivity.class);
		intent.putExtra("AUCTIONVO", auctionVo);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_auctionset);
	}

	@Override
	protected void initUI() {
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_datetime = (TextView) findViewById(R.id.tv_datetime);
		et_minadd = (EditText) findViewById(R.id.et_minadd);
		et_startprice = (EditText) findViewById(R.id.et_startprice);
		tv_starttime.setOnClickListener(this);
		tv_datetime.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		auctionVo = (AuctionVo) getIntent().getSerializableExtra("AUCTIONVO");
		// A new auction starts now with start price and minimum increment of 0.
		long now = System.currentTimeMillis();
		long startTime = now, limitTime = now;
		if (auctionVo == null) {
			et_startprice.setText("0");
			et_minadd.setText("0");
		} else {
			if (auctionVo.getStartTime() != 0) {
				startTime = auctionVo.getStartTime();
			}
			if (auctionVo.getLimitTime() != 0) {
				limitTime = auctionVo.getLimitTime();
			}
			et_startprice.setText(String.valueOf(auctionVo.getStartPrice()));
			et_minadd.setText(String.valueOf(auctionVo.getMinAdd()));
		}
		tv_starttime.setText(TimeUtils.getTimeStr(TIME_FORMAT, startTime));
		tv_datetime.setText(TimeUtils.getTimeStr(TIME_FORMAT, limitTime));
	}

	@Override
	public void onClick(View v) {
		DateTimePickDialog dialog = new DateTimePickDialog(this);
		dialog.dateTimePicKDialog((TextView) v);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_complete, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_complete) {
			finishSet();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void finishSet() {
		if (auctionVo == null) {
			auctionVo = new AuctionVo();
		}
		auctionVo.setStartTime(TimeUtils.getParseTime(TIME_FORMAT, tv_starttime.getText().toString()));
		auctionVo.setLimitTime(TimeUtils.getParseTime(TIME_FORMAT, tv_datetime.getText().toString()));
		// On non-numeric input the user is told and nothing is handed to the release form.
		try {
			int startPrice = Integer.parseInt(et_startprice.getText().toString());
			int minAdd = Integer.parseInt(et_minadd.getText().toString());
			auctionVo.setStartPrice(startPrice);
			auctionVo.setMinAdd(minAdd);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(this, "请输入有效的起拍价和最低加价", Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("AUCTIONVO", auctionVo);
		TWHandler.getInstance().postCallback(AuctionSetItemBar.SET_AUCTION, bundle);
		finish();
	}
}
