/*
 * Renders a list of score rows in one of three modes, chosen by the int `type`. Mode 0 shows earn
 * rows whose button opens a screen picked from the row's skipType through jumpToActivity. Mode 1
 * shows added-score rows with the button hidden. Any other value shows deduct rows with no
 * description and no plus sign. Row views are recycled through an EarnIntegralViewHolder stored as
 * each view's tag.
 */
package com.renlavan.xunbaozl.module.integralModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.activity.AccountBindActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.integralModule.model.EarnScore;
import com.renlavan.xunbaozl.module.integralModule.viewholder.EarnIntegralViewHolder;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarnIntegralAdapter extends BaseAdapter {

	private Context context;
	public int type;
	private List<?> listdata;
	
	/**
	 * Maps action codes to integer codes; it is filled once by setpackageName during construction.
	 */
	private Map<String, Integer> clickType;
	
	
	/**
	 * Data is kept as List<?>; getView casts every element to EarnScore, so any other element type
	 * throws ClassCastException.
	 */
	public EarnIntegralAdapter(Context c, int t, List<EarnScore> data) {
		this.context = c;
		setpackageName();
		setType(t);
		setListdata(data);
	}
	
	private void setpackageName(){
		this.clickType = new HashMap<String, Integer>();
		this.clickType.put("bind_phone", 2009);
		this.clickType.put("post", 2003);
		this.clickType.put("remind", 2004);
		this.clickType.put("like_post", 2005);
		this.clickType.put("share_post", 2008);
		this.clickType.put("bind_account", 2010);
		this.clickType.put("personal_data", 2006);
		this.clickType.put("reply", 2007);
		this.clickType.put("BID_PRICE_SUCCESS", 2011);	
		}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<?> getListdata() {
		return listdata;
	}

	public void setListdata(List<?> listdata) {
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		// listdata must be set before the list asks for a count; a null list throws
		// NullPointerException here.
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the element; the EarnScore has to be read
		// through getListdata().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		EarnIntegralViewHolder viewHolder;
		// A recycled view already carries the holder set as its tag below, so the child lookups
		// run only once per inflated row.
		if(convertView != null) {
			viewHolder = (EarnIntegralViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_integral, null);
			viewHolder = new EarnIntegralViewHolder();
			viewHolder.item_tv = (TextView) convertView.findViewById(R.id.item_tv);
			viewHolder.item_times_tv = (TextView)convertView.findViewById(R.id.item_times_tv);
			viewHolder.item_button = (Button)convertView.findViewById(R.id.item_button);
			viewHolder.item_score_tv = (TextView) convertView.findViewById(R.id.item_score_tv);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		}
		
		if(type == 0) {
			final EarnScore Earn = (EarnScore) listdata.get(position);
			if(Earn != null) {
				viewHolder.item_tv.setText(Earn.getName());
				if(StringUtils.isEmpty(Earn.getDes())) {
					viewHolder.item_times_tv.setVisibility(View.GONE);
				} else {
					viewHolder.item_times_tv.setVisibility(View.VISIBLE);
					viewHolder.item_times_tv.setText(Earn.getDes());
				}
				// A score of 5 is shown as "+5分".
				viewHolder.item_score_tv.setText("+" + Earn.getScore() + "分");
				viewHolder.item_score_tv.setVisibility(View.VISIBLE);
				// The listener captures this row's final Earn, and each rebind replaces the
				// listener left on a recycled button.
				viewHolder.item_button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jumpToActivity(Earn.getSkipType());
					}
				});
			}
		} else if(type == 1) {
			EarnScore Add = (EarnScore) listdata.get(position);
			// Rows in this mode have no action, so the button is hidden before the null check and
			// stays hidden even for a null element.
			viewHolder.item_button.setVisibility(View.GONE);
			viewHolder.item_score_tv.setVisibility(View.VISIBLE);
			if(Add != null) {
				viewHolder.item_tv.setText(Add.getName());
				if(StringUtils.isEmpty(Add.getDes())) {
					viewHolder.item_times_tv.setVisibility(View.GONE);
				} else {
					viewHolder.item_times_tv.setVisibility(View.VISIBLE);
					viewHolder.item_times_tv.setText(Add.getDes());
				}
				viewHolder.item_score_tv.setText("+" + Add.getScore() + "分");
			}
		} else {
			EarnScore Deduct = (EarnScore) listdata.get(position);
			viewHolder.item_button.setVisibility(View.GONE);
			viewHolder.item_times_tv.setVisibility(View.GONE);
			viewHolder.item_score_tv.setVisibility(View.VISIBLE);
				if(Deduct != null) {
					viewHolder.item_tv.setText(Deduct.getName());
					// No "+" prefix is added: the score prints as stored, so 10 shows "10分" and
					// -10 shows "-10分".
					viewHolder.item_score_tv.setText(Deduct.getScore() + "分");
				}
		}
		return convertView;
	}
	
	/**
	 * "accountBind" and "phoneBind" both open AccountBindActivity. "homeNew", any unknown value
	 * and null all open the newest tab, since the constant-first equals calls are false for null.
	 */
	public void jumpToActivity(String skipType) {
		if("post".equals(skipType)){
			MultiImageSelectorActivity.toThisActivity(context, 0);
		} else if ("homeNew".equals(skipType)){
			MainActivity.toThisNewestTab(context);
		} else if("accountBind".equals(skipType)){
			AccountBindActivity.toThisActivity(context);
		} else if("profileEdit".equals(skipType)){
			UserInfoActivity.toThisActivity(context);
		} else if("phoneBind".equals(skipType)){
			AccountBindActivity.toThisActivity(context);
		} else {
			//默认跳到发现
			MainActivity.toThisNewestTab(context);
		}
	}
}
