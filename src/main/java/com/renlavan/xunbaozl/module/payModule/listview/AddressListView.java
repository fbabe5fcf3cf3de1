/*
 * A BlankListView that shows the user's addresses; its URL and Gson type tell the base class what
 * to fetch and how to parse the rows into UserAddressInfo. The host activity sets canItemClick and
 * selectedAddressId. The selected id marks a row with a check and drives getDefaultUserAddress,
 * while canItemClick decides whether a row's info area reports taps. Each bound row holder is kept
 * in holders so that setting a default in one row's bottom bar can reset the default toggle on
 * every tracked row.
 */
package com.renlavan.xunbaozl.module.payModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.ViewHolder;
import com.renlavan.xunbaozl.base.listview.ext.BlankListView;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.payModule.model.UserAddressInfo;
import com.renlavan.xunbaozl.module.payModule.ui.AddressBottomBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressListView extends BlankListView<UserAddressInfo>{
	private OnAddressClickListener onAddressClickListener;
	
	private List<AddressViewHolder> holders = new ArrayList<AddressViewHolder>();
	/**
	 * Read only in the holder constructor, so it must be set before rows are inflated; holders
	 * already created keep whatever listener they got.
	 */
	private boolean canItemClick;
	/**
	 * Null means no address is preselected; it is compared against item ids in bindData and
	 * getDefaultUserAddress.
	 */
	private String selectedAddressId;
	
	public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }
	
	public void setCanItemClick(boolean canItemClick) {
        this.canItemClick = canItemClick;
    }

    // Prefers the selected address, falling back to the one marked as default.
    public UserAddressInfo getDefaultUserAddress() {
		// Before any data has loaded this returns null. When a selected id is set but matches no
		// item, for example one that was deleted, the first item with isDefault 1 is used, and if
		// there is none the result is null.
		if (dataList == null) {
		    return null;
		}
		if (selectedAddressId == null) {
		    for (UserAddressInfo item : dataList) {
	            if (item.getIsDefault() == 1) {
	                return item;
	            }
	        } 
		}else {
		    for (UserAddressInfo item : dataList) {
		        if (StringUtils.equals(item.getId(), selectedAddressId)) {
		            return item;
		        }
            }
		    for (UserAddressInfo item : dataList) {
                if (item.getIsDefault() == 1) {
                    return item;
                }
            } 
		}
		return null;
	}

	public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
		this.onAddressClickListener = onAddressClickListener;
	}
	
	@Override
	protected String getBlankAlert() {
		return "您还没有添加收货地址";
	}
	
	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.blank_addresslist;
	}
	
	public AddressListView(Context context) {
		super(context);
	}
	
	public AddressListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 

	@Override
	protected void loadSuccess(List<UserAddressInfo> dataList) {
		
	}
	
	@Override
	protected void loadFailed(ResponseMessageBean response) {
		
	}
	
	@Override
	protected void loadError(VolleyError error) {
		
	}
	
	@Override
	public String getUrl() {
		return "https://api.treasure.example/v2/user/address/list";
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		UserAddressInfo userAddressInfo = ListUtils.getSafeItem(dataList, position);
		AddressViewHolder holder = null;
		// Only freshly inflated rows get a new holder. Recycled rows reuse the holder stored in
		// the tag. Every bound holder joins holders, which is rebuilt after a detach.
		if (convertView == null) {		
			convertView = mInflater.inflate(R.layout.item_address, null);
			holder = new AddressViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		if (holders == null) {
			holders = new ArrayList<AddressViewHolder>();
		}
		// The contains check stops a recycled row from being added again each time it is rebound.
		if (!holders.contains(holder)) {
			holders.add(holder);
		}
		holder.bindData(userAddressInfo);
		return convertView;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Nulling the list after clearing it is why getView recreates it and onSet checks for
		// null.
		holders.clear();
		holders = null;
		super.onDetachedFromWindow();
	};

	class AddressViewHolder extends ViewHolder<UserAddressInfo> implements View.OnClickListener, AddressBottomBar.OnDefaultAdressSetListener {
		private TextView tv_username;
		private TextView tv_phone;
		private TextView tv_address;
		private LinearLayout ll_address_info;
		private ImageView iv_selected;
		private AddressBottomBar bottomBar;
		
		private UserAddressInfo userAddressInfo;

		public AddressViewHolder(View view) {
			super(view);
			tv_username = (TextView) view.findViewById(R.id.tv_username);
			tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			ll_address_info = (LinearLayout) view.findViewById(R.id.ll_address_info);
			iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
			bottomBar = new AddressBottomBar(view);
			bottomBar.setListView(AddressListView.this);
			// Without this listener a tap on the info area never reaches onClick, so the host's
			// onAddressClick is not called.
			if (canItemClick) {
			    ll_address_info.setOnClickListener(this);
			}
			bottomBar.setOnDefaultAdressSetListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_address_info: {
				if (onAddressClickListener != null) {
					onAddressClickListener.onAddressClick(userAddressInfo);
				}
				break;
			}
			}

		}

		@Override
		public void onSet() {
			if (holders != null) {
				for (AddressViewHolder holder : holders) {
					holder.bottomBar.toggleDefaultAddress(0);
				}
			}
		}

		@Override
		public void bindData(UserAddressInfo info) {
			// A null item skips binding entirely, so the row keeps whatever was last bound to it.
			// A null area is shown as empty.
			if (info == null) { return;}
			userAddressInfo = info;
			tv_username.setText(info.getConsignee());
			tv_phone.setText(info.getTelephone());
			// Hyphens in the area are removed before the detail address is appended, so
			// "Zhejiang-Hangzhou" with detail "Road 1" shows as "ZhejiangHangzhouRoad 1" after the
			// label.
			String area = info.getArea() == null ? "" : info.getArea().replace("-", "");
			String address = "收货地址：" + area + info.getDetailAddress();
			tv_address.setText(address);
			bottomBar.initWithModel(userAddressInfo);
			// Only the row whose id matches the preselected id shows the check, and rows are reset
			// to hidden because views are recycled.
			if(StringUtils.equals(selectedAddressId, info.getId())){
			    iv_selected.setVisibility(View.VISIBLE);
			}else {
			    iv_selected.setVisibility(View.GONE);
			}
		}

	}
	
	public interface OnAddressClickListener {
		void onAddressClick(UserAddressInfo userAddressInfo);
	}
	@Override
	protected Type getAutoParseType() {
		// An anonymous TypeToken subclass keeps the generic List<UserAddressInfo> type, which
		// plain class literals lose to erasure, so Gson can build typed items.
		return new TypeToken<List<UserAddressInfo>>(){}.getType();
	}

}
