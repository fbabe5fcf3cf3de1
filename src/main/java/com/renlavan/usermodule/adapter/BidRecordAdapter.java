/*
 * Binds bid records to list rows: each row shows a label built from the bidder's auction number
 * with optional self and nick markers, the bid's formatted creation time, and its price, and the
 * row at position 0 is styled apart from the rest. Rows are inflated once per holder and rebound
 * on reuse, so every styling choice is set in both branches.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.R;

import java.util.List;

public class BidRecordAdapter extends BaseRecyclerAdapter<PostBidPriceVo> {
	
	
	public BidRecordAdapter(Context context, List<PostBidPriceVo> dataList) {
		super(context, dataList);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_bid_record, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// A null item is logged and the row is left unbound.
		PostBidPriceVo vo = ListUtils.getSafeItem(dataList, position);
		if(vo == null) {
			LogUtils.e("lalala", "PostBidPriceVo is null.");
			return;
		}
		RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rlBidRecord);
		
		TextView nick = (TextView) layout.findViewById(R.id.tvNick);
		// Both markers can be appended: auction number 12, the user's own bid, auction auth and
		// nick Ann give 拍客12(我)(Ann).
		StringBuilder sb = new StringBuilder("拍客");
		sb.append(vo.getAuctionNum());
		if(UserUtils.isUserSelf(vo.getUserId())) {
			sb.append('(').append("我").append(")");
		}
		if(UserAuthUtil.hasAuctionAuth()) {
			sb.append('(').append(vo.getNick()).append(')');
		}
		nick.setText(sb);
		TextView tvDate = (TextView) layout.findViewById(R.id.tvDate);
		tvDate.setText(TimeUtils.getCommitTime(vo.getCreatedAt()));
		TextView tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
		tvPrice.setText("¥" + vo.getPrice());
		// Recycled rows may still carry the position 0 styling, so the else branch resets the
		// colour and hides the badge.
		if(position == 0) {
			tvPrice.setTextColor(mContext.getResources().getColor(R.color.main_color));
			layout.findViewById(R.id.ivFirst).setVisibility(View.VISIBLE);
		} else {
			tvPrice.setTextColor(0xff575757);
			layout.findViewById(R.id.ivFirst).setVisibility(View.GONE);
		}
		
	}

}
