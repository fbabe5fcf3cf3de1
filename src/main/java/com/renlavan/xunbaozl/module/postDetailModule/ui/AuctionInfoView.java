/*
 * Shows an auction's terms from a PostVO: the starting price, the security deposit and a table of
 * bid-increment ranges. Both constructors run init, which inflates the layout and caches the
 * views, so those views exist before initData is called. initData fills the two price fields and
 * then passes the range list to initPriceRange, which inflates one table row for each range.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.AuctionRaisePriceRegion;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class AuctionInfoView extends FrameLayout implements IInit<PostVO>{
	private final static String TAG="AuctionInfoView";
	private TextView tvStartingPriceNum,tvsecurityDepositNum;//起拍价，保证金
	private TableLayout tableLayout;
	public AuctionInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public AuctionInfoView(Context context) {
		super(context);
		init();
	}
	@Override
	public void init() {
		LogUtils.d(TAG, "init().");
		LayoutInflater.from(getContext()).inflate(R.layout.ui_auction_info, this);
		tvStartingPriceNum =  (TextView)findViewById(R.id.tvStartingPriceNum);
		tvsecurityDepositNum =  (TextView)findViewById(R.id.tvsecurityDepositNum);
		tableLayout = (TableLayout)findViewById(R.id.tableLayout);
	}
	
	@Override
	public void initData(PostVO postVO){
		
		LogUtils.d(TAG, "init().1");
		// A null post leaves the views with whatever the layout or an earlier call put there.
		if(postVO==null){
			LogUtils.d(TAG, "postVO is null.");
			return ;
		}
		int startingPrice = postVO.getStartPrice();
		String securityDeposit = StringUtils.intPrice(postVO.getCashDepositMoney());
		tvStartingPriceNum.setText("¥"+String.valueOf(startingPrice));
		// A deposit that formats to null or to the text "0" shows "无" (none) instead of "¥0".
		if(securityDeposit == null || StringUtils.equals("0", securityDeposit)){
			tvsecurityDepositNum.setText("无");
		}else{
			tvsecurityDepositNum.setText("¥"+securityDeposit);
		}
		initPriceRange(postVO.getRaisePriceRanges());
	}
	
	private void initPriceRange(List<AuctionRaisePriceRegion> raisePriceRegions){
		LogUtils.d(TAG, "initPriceRange().");
		// getSafeItem gives null for a null or empty list as well as for a null first entry, so
		// the loop below runs only when there is a usable first region. Later null entries are
		// skipped one at a time in initPriceRangeItem.
		AuctionRaisePriceRegion firstRegion = ListUtils.getSafeItem(raisePriceRegions, 0);
		if(firstRegion == null){
			return;
		}
		for(AuctionRaisePriceRegion priceRange :raisePriceRegions){
			initPriceRangeItem(priceRange);
		}
	}
	
	private void initPriceRangeItem(AuctionRaisePriceRegion priceRange){
		LogUtils.d(TAG, "initPriceRangeItem().");
		if(priceRange == null){
			return;
		}
		// Rows are appended to the table and nothing here removes earlier ones, so each call to
		// initData adds another set of rows.
		TableRow tableRow = (TableRow)LayoutInflater.from(getContext()).inflate(R.layout.item_auction_range, null);
		TextView tvLeft =  (TextView)tableRow.findViewById(R.id.tvLeft);
		TextView tvRight =  (TextView)tableRow.findViewById(R.id.tvRight);
		// A missing or zero stop price marks the open-ended top range: start 1000 gives "1000元以上",
		// while start 100 and stop 500 give "100-500元". The right cell shows the increment, so an
		// increment of 10 gives "10元".
		if(priceRange.getStopPrice() == null || priceRange.getStopPrice() == 0){
			tvLeft.setText(String.format("%d元以上",priceRange.getStartPrice()));
		}else{
			tvLeft.setText(String.format("%d-%d元", priceRange.getStartPrice(),priceRange.getStopPrice()));
		}
		tvRight.setText(String.format("%d元", priceRange.getRasiePriceRange()));
		tableLayout.addView(tableRow);
		
	}
	
}
