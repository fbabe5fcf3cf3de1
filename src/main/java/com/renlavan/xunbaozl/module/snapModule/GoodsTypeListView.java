/*
 * Shows the goods category list loaded from LOAD_GOODS_TYPE. The base SearchListView does the
 * loading, and getAutoParseType tells it to parse the response as a List<GoodsType>. While binding
 * rows, getView compares each item's id with the category currently held by the shared
 * ReleaseService and colours the matching row main_color. getItemData reads the loaded list by
 * index for click handlers.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.listview.SearchListView;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.lang.reflect.Type;
import java.util.List;

public class GoodsTypeListView extends SearchListView<GoodsType>{

	private static final String TAG = "GoodsTypeListView";
	
	public GoodsTypeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GoodsTypeListView(Context context) {
		super(context);
	}
	@Override
	public String getUrl() {
		return UrlConstant.LOAD_GOODS_TYPE;
	}
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		GoodsType data = (GoodsType) mAdapter.getItem(position);
		TypeViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_type, null);
			viewHolder = new TypeViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvListTitle);
			viewHolder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			// The holder is stored in the view's tag, so a recycled row reuses its looked-up
			// TextViews and skips findViewById.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TypeViewHolder) convertView.getTag();
		}
		if(data!=null){
			// Only the first data row shows the section title, so the title appears once above the
			// whole list.
			if(position == 0){
				viewHolder.tvTitle.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvTitle.setVisibility(View.GONE);
			}
			viewHolder.tvText.setText(data.getName());
			// getGoodsTypeId asks ReleaseService again for every row bound.
			if(StringUtils.equals(data.getId(), getGoodsTypeId())){
				viewHolder.tvText.setTextColor(getResources().getColor(R.color.main_color));
			}else{
				viewHolder.tvText.setTextColor(getResources().getColor(R.color.gray_level_1));
			}
		}
		return convertView;
	}
	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the generic element type, which a plain
		// List.class would lose at runtime.
		Type type = new TypeToken<List<GoodsType>>(){}.getType();
		return type;
	}
	public GoodsType getItemData(int position) {
		return ListUtils.getSafeItem(dataList, position);
	}
	public String getGoodsTypeId(){
		ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		GoodsType goodsType = rService.getGoodsType();
		// Null when ReleaseService holds no category yet.
		return goodsType!=null?goodsType.getId():null;
	}
	protected class TypeViewHolder{
		public TextView tvText;
		public TextView tvTitle;
	}
}
