/*
 * An edit form for an AuctionVo passed in as "AUCTIONVO", covering end time, starting price and
 * minimum increment. initData fills the form, with the current time and zeros when nothing is
 * passed in. The right title button runs finishSet, which writes the fields back and returns the
 * object with RESULT_OK. The back button returns result 0 with no data.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.utils.DateTimePickDialogUtil;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.vo.AuctionVo;

public class AuctionSetActivity extends BaseActivity {
	//拍卖品设置	
	private TopTitle topTitle;
	private TextView tv_datetime;
	private EditText et_minadd,et_startprice;
	private AuctionVo auctionVo;
	private long limitTime;
	private DateTimePickDialogUtil limitTimeDialog;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_auctionset);
	}

	@Override
	public void initController() {
		
	}

	@Override
	public void initContent() {
		topTitle = (TopTitle) findViewById(R.id.ui_toptitle);
		tv_datetime = (TextView)findViewById(R.id.tv_datetime);
		et_minadd = (EditText) findViewById(R.id.et_minadd);
		et_startprice = (EditText)findViewById(R.id.et_startprice);
	}

	@Override
	public void initData() {
		auctionVo = (AuctionVo) getIntent().getSerializableExtra("AUCTIONVO");
		initAuction(auctionVo);
		//头部设置
		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick() {
			@Override
			public void leftClick() {
				AuctionSetActivity.this.setResult(0);
				AuctionSetActivity.this.finish();
			}
		});
		topTitle.setOnRightTextClick(new TopTitle.OnRightTextClick() {
			@Override
			public void rightTextClick() {
				finishSet();
			}
		});
	}

	private void initAuction(AuctionVo auctionVo) {
		String dateTime = "";
		// A limitTime of 0 is treated as unset, like a missing object, and the current time is
		// shown instead.
		if(auctionVo!=null && auctionVo.getLimitTime()!=0){
			dateTime = TimeUtils.getTimeStr("yyyy年MM月dd日 HH:mm", auctionVo.getLimitTime());
		}else{
			dateTime = TimeUtils.getTimeStr("yyyy年MM月dd日 HH:mm", System.currentTimeMillis());
		}
		tv_datetime.setText(dateTime);
		// The picker starts from the same string that is displayed, so both show the same moment.
		limitTimeDialog = new DateTimePickDialogUtil(this, dateTime);
		if(auctionVo == null){
			et_startprice.setText("0");
			et_minadd.setText("0");
		}else{
			et_startprice.setText(String.valueOf(auctionVo.getStartPrice()));
			et_minadd.setText(String.valueOf(auctionVo.getMinAdd()));
		}
		tv_datetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				limitTimeDialog.dateTimePicKDialog(tv_datetime);
			}
		});
	}
	private void finishSet() {
		if(auctionVo == null){
			auctionVo = new AuctionVo();
		}
		// The picker reports seconds and AuctionVo stores milliseconds. Example: 90 seconds
		// becomes 90000.
		auctionVo.setLimitTime(limitTimeDialog.getSeconds()*1000L);
		// On non-numeric input the user is told and no result is returned.
		try {
			// Both prices must parse as int. Empty text or decimals such as "1.5" throw and reach
			// the catch.
			auctionVo.setStartPrice(Integer.parseInt(et_startprice.getText().toString()));
			auctionVo.setMinAdd(Integer.parseInt(et_minadd.getText().toString()));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请输入有效的起拍价和最低加价", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("AUCTIONVO", auctionVo);
		setResult(RESULT_OK, intent);
		finish();
	}

}
